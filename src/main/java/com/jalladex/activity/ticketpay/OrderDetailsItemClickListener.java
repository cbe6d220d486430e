package com.jalladex.activity.ticketpay;

import android.view.View;

import com.jalladex.utils.AppTheme;

/**
 * Builds the QR code using the theme name current at tap time.
 */
final class OrderDetailsItemClickListener implements View.OnClickListener {
  final OrderDetails activity;

  OrderDetailsItemClickListener(OrderDetails activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {
    activity.createQrCode(AppTheme.themeName);
  }
}
