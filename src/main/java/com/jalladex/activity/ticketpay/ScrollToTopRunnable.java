/*
 * Scrolls the pay screen's settlement_scroll view back to the origin (0, 0) when run.
 */
package com.jalladex.activity.ticketpay;

import com.jalladex.R;

final class ScrollToTopRunnable implements Runnable {
  final OrderPayActivity activity;

  ScrollToTopRunnable(OrderPayActivity activity) {
    this.activity = activity;
  }

  @Override
  public void run() {
    activity.findViewById(R.id.settlement_scroll).scrollTo(0, 0);
  }
}
