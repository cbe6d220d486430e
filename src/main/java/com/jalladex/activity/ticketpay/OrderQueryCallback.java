/*
 * Order-result request behind the order details refresh: it shows a progress dialog on start and
 * hides it in every outcome. On success it copies status and serial fields into the activity's
 * order, switches the view by display status, and fills the labels and the cinemaInfo that later
 * taps use.
 */
package com.jalladex.activity.ticketpay;

import android.view.View;

import com.jalladex.activity.base.HandlerActiviy;
import com.jalladex.utils.StringUtils;
import com.jalladex.utils.ToastUtils;
import com.jalladex.utils.request.OrderResultRequest;

final class OrderQueryCallback extends OrderResultRequest {
  final OrderDetails activity;

  OrderQueryCallback(OrderDetails activity, HandlerActiviy context) {
    super(context);
    this.activity = activity;
  }

  @Override
  public void onStart() {
    activity.showProgressDialog("订单查询中");
  }

  @Override
  public void onSuccess() {
    // Written before the status branch, so message2 is current for the action tap.
    activity.orderInfo.orderStatus = orderStatus;
    activity.orderInfo.message2 = message2;

    activity.orderInfo.showSerialNumber = showSerialNumber;
    activity.orderInfo.serialNumber1 = serialNumber1;
    activity.orderInfo.serialNumber2 = serialNumber2;

    // displayStatus picks the view: "3" shows refresh and sets created; "1" shows the ticket
    // panel with the success state; "2" the failed state.
    if (displayStatus.equals("3")) {
      activity.showRefreshState();
      activity.created = true;
    } else if (displayStatus.equals("1")) {
      activity.panel.setVisibility(View.VISIBLE);
      OrderDetails.showSuccessState(activity);
      activity.created = false;
    } else if (displayStatus.equals("2")) {
      OrderDetails.showFailedState(activity);
      activity.created = false;
    }
    activity.cinemaLabelView.setText("取票机位置:\u3000" + locationInfo);
    activity.cinemaLinkView.setText(cinemaName);
    activity.movieLabelView.setText(cinemaAddress);
    if (StringUtils.isNotEmpty(cinemaCoordinate)) {
      // cinemaCoordinate is read as "latitude,longitude": "31.2,121.5" gives latitude 31.2 and
      // longitude 121.5.
      String coord[] = cinemaCoordinate.split(",");
      activity.cinemaInfo.latitude = StringUtils.toDouble(coord[0]);
      activity.cinemaInfo.longitude = StringUtils.toDouble(coord[1]);
    }
    activity.cinemaInfo.address = cinemaAddress;
    // The id comes from the activity's own order, not from the response.
    activity.cinemaInfo.id = activity.orderInfo.cinemaId;
    activity.cinemaInfo.name = cinemaName;
    activity.hideProgressDialog();
  }

  @Override
  public void onError() {
    ToastUtils.showToast(activity, defaultTip);
    activity.hideProgressDialog();
  }

  @Override
  public void onEmpty() {
    // onEmpty hides the dialog before toasting, the reverse of onError's order.
    activity.hideProgressDialog();
    ToastUtils.showToast(activity, message);
  }

  @Override
  public void onFallback() {
    ToastUtils.showToast(activity, channel);
    activity.hideProgressDialog();
  }
}
