package com.jalladex.activity.ticketpay;

import android.view.View;

import com.jalladex.view.CommonRemindDialog;

/**
 * Confirm leaves the payment page, to the seat map in the order flow.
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
    // Dismissed first so the dialog is not left showing over a closing activity.
    dialog.dismiss();
    if (activity.fromOrderFlow) {
      activity.openSeatMap();
    } else {
      activity.finish();
    }
  }
}
