package com.jalladex.activity.ticketpay;

import android.view.View;

/**
 * Checks the phone number and submits the order on tap.
 */
final class ConfirmationClickListener implements View.OnClickListener {
  final OrderConfirmation activity;

  ConfirmationClickListener(OrderConfirmation activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {
    OrderConfirmation.submitOrder(activity);
  }
}
