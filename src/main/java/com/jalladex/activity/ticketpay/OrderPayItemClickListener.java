/*
 * Forwards a payment-type list tap to the activity by list position; the row view and id are
 * ignored, so the handler relies on position alone.
 */
package com.jalladex.activity.ticketpay;

import android.view.View;
import android.widget.AdapterView;

final class OrderPayItemClickListener implements AdapterView.OnItemClickListener {
  final OrderPayActivity activity;

  OrderPayItemClickListener(OrderPayActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    activity.requestSelectPayType(position);
  }
}
