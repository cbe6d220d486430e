/*
 * Close tap on the pay screen: seat map in the order flow, otherwise finish; unlike the back tap
 * it leaves discount verification as is.
 */
package com.jalladex.activity.ticketpay;

import android.view.View;

final class CloseClickListener implements View.OnClickListener {
  final OrderPayActivity activity;

  CloseClickListener(OrderPayActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {
    if (activity.fromOrderFlow) {
      activity.openSeatMap();
    } else {
      activity.finish();
    }
  }
}
