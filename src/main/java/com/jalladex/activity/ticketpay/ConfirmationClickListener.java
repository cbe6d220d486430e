package com.jalladex.activity.ticketpay;

import android.view.View;

/**
 * Redraws the order view from the activity's current state on tap.
 */
final class ConfirmationClickListener implements View.OnClickListener {
  final OrderConfirmation activity;

  ConfirmationClickListener(OrderConfirmation activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {
    activity.refreshOrderView();
  }
}
