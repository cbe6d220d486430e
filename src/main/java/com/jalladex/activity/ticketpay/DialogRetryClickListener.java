/*
 * Reminder-dialog button on the pay screen: dismisses the dialog, then runs the activity's
 * confirmPay, unlike the confirm button, which calls ticketPay.
 */
package com.jalladex.activity.ticketpay;

import android.view.View;

import com.jalladex.view.CommonRemindDialog;

final class DialogRetryClickListener implements View.OnClickListener {
  final OrderPayActivity activity;
  final CommonRemindDialog dialog;

  DialogRetryClickListener(OrderPayActivity activity, CommonRemindDialog dialog) {
    this.activity = activity;
    this.dialog = dialog;
  }

  @Override
  public void onClick(View v) {
    dialog.dismiss();
    activity.confirmPay();
  }
}
