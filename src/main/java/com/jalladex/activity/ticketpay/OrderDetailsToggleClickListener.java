/*
 * Re-requests order data on tap: detailsQuery runs when fromDetails or fromAll is set, otherwise
 * orderQuery; the flags are read at each tap.
 */
package com.jalladex.activity.ticketpay;

import android.view.View;

final class OrderDetailsToggleClickListener implements View.OnClickListener {
  final OrderDetails activity;

  OrderDetailsToggleClickListener(OrderDetails activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {
    if (activity.fromDetails || activity.fromAll) {
      activity.detailsQuery.requestNetwork();
    } else {
      activity.orderQuery.requestNetwork();
    }
  }
}
