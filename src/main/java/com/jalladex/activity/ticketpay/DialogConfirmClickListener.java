/*
 * Click handler for a reminder dialog's confirm button on the pay screen.
 */
package com.jalladex.activity.ticketpay;

import android.view.View;

import com.jalladex.view.CommonRemindDialog;

/**
 * Confirm submits the payment with the current selection.
 */
final class DialogConfirmClickListener implements View.OnClickListener {
  final OrderPayActivity activity;
  final CommonRemindDialog dialog;

  DialogConfirmClickListener(OrderPayActivity activity, CommonRemindDialog dialog) {
    this.activity = activity;
    this.dialog = dialog;
  }

  @Override
  public void onClick(View v) {
    // The dialog is dismissed first, then ticketPay runs as a static call that takes the activity.
    dialog.dismiss();
    OrderPayActivity.ticketPay(activity);
  }
}
