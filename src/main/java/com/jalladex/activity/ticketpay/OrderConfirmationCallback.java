/*
 * Order-creation request for the confirmation screen: a progress dialog shows on start and every
 * outcome hides it. Success stores the phone and opens payment; failures show a toast or a dialog.
 */
package com.jalladex.activity.ticketpay;

import com.jalladex.activity.LeyingTicketApp;
import com.jalladex.activity.base.HandlerActiviy;
import com.jalladex.utils.ToastUtils;
import com.jalladex.utils.request.OrderCreateRequest;

final class OrderConfirmationCallback extends OrderCreateRequest {
  final OrderConfirmation activity;

  OrderConfirmationCallback(OrderConfirmation activity, HandlerActiviy context) {
    super(context);
    this.activity = activity;
  }

  @Override
  public void onStart() {
    activity.showProgressDialog("请稍后，加载中");
  }

  @Override
  public void onSuccess() {
    // The phone is saved under SHARE_PAY_PHONE in the login prefs before the pay screen is
    // started.
    LeyingTicketApp.getLoginPrefs().putValue("SHARE_PAY_PHONE", phone);
    activity.startOrderPay(orderInfo);
    activity.hideProgressDialog();
  }

  @Override
  public void onError() {
    ToastUtils.showToast(activity, defaultTip);
    activity.hideProgressDialog();
  }

  @Override
  public void onEmpty() {
    // Error code 504524 shows the server's message in a dialog, 305501 shows fixed dialog text
    // instead, and any other code only toasts the message.
    if (errorCode.equals("504524")) {
      OrderConfirmation.showMessageDialog(activity, message);
    } else if (errorCode.equals("305501")) {
      OrderConfirmation.showMessageDialog(activity, "被人抢先一步，换个座位试试吧");
    } else {
      ToastUtils.showToast(activity, message);
    }
    activity.hideProgressDialog();
  }

  @Override
  public void onFallback() {
    // Fallback toasts the channel field, not the message.
    ToastUtils.showToast(activity, channel);
    activity.hideProgressDialog();
  }
}
