/*
 * Clickable route text on the order details screen, drawn in the theme's text colour with no
 * underline; a tap opens MapActiviy for the order's cinema, marked with orderDetails = true and
 * carrying the screen's state.
 */
package com.jalladex.activity.ticketpay;

import android.content.Intent;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.jalladex.activity.MapActiviy;
import com.jalladex.utils.AppTheme;

final class OrderDetailsRouteSpan extends ClickableSpan {
  final OrderDetails activity;

  OrderDetailsRouteSpan(OrderDetails activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {
    // City and district are blanked on the screen's own cinemaInfo object before it goes into the
    // intent, so that object keeps the blanks afterwards.
    activity.cinemaInfo.city = "";
    activity.cinemaInfo.district = "";
    Intent intent = new Intent(activity, MapActiviy.class);
    intent.putExtra("OneCinema", activity.cinemaInfo);
    intent.putExtra("OrderForm", activity.state);
    intent.putExtra("orderDetails", true);
    activity.startActivity(intent);
  }

  @Override
  public void updateDrawState(final TextPaint ds) {
    super.updateDrawState(ds);
    ds.setColor(AppTheme.colorText);
    ds.setUnderlineText(false);
  }
}
