/*
 * Tap shows the current order's message2 in a dialog; the field is read at tap time, so values
 * written by the order queries appear.
 */
package com.jalladex.activity.ticketpay;

import android.view.View;

import com.jalladex.adapter.OrderAdapter;

final class OrderDetailsActionClickListener implements View.OnClickListener {
  final OrderDetails activity;

  OrderDetailsActionClickListener(OrderDetails activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {
    OrderAdapter.showMessageDialog(activity, activity.orderInfo.message2);
  }
}
