package com.jalladex.activity.ticketpay;

import android.view.View;

import com.jalladex.utils.AppTheme;

/**
 * Offers to call the service phone held in the theme name at tap time.
 */
final class OrderDetailsItemClickListener implements View.OnClickListener {
  final OrderDetails activity;

  OrderDetailsItemClickListener(OrderDetails activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {
    OrderDetails.callServicePhone(activity, AppTheme.themeName);
  }
}
