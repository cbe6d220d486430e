/*
 * Back tap on the pay screen: returns to the seat map in the order flow, otherwise closes.
 */
package com.jalladex.activity.ticketpay;

import android.view.View;

final class BackClickListener implements View.OnClickListener {
  final OrderPayActivity activity;

  BackClickListener(OrderPayActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {
    if (activity.fromOrderFlow) {
      activity.openSeatMap();
    } else {
      // Clears discount verification before closing.
      activity.discountHelper.verified = false;
      activity.finish();
    }
  }
}
