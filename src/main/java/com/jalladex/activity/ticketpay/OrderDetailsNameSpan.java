/*
 * Clickable cinema name on the order details screen, drawn in the theme's highlight colour with no
 * underline; a tap opens CinemaMovieShowList for that cinema, carrying the screen's state as
 * "OrderForm".
 */
package com.jalladex.activity.ticketpay;

import android.content.Intent;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.jalladex.activity.cinemas.CinemaMovieShowList;
import com.jalladex.utils.AppTheme;

final class OrderDetailsNameSpan extends ClickableSpan {
  final OrderDetails activity;

  OrderDetailsNameSpan(OrderDetails activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {
    Intent intent = new Intent(activity, CinemaMovieShowList.class);
    intent.putExtra("cinemaId", activity.cinemaInfo.id);
    intent.putExtra("OrderForm", activity.state);
    activity.startActivity(intent);
  }

  @Override
  public void updateDrawState(final TextPaint ds) {
    // super applies the default link colour and underline first, and the next two lines override
    // both.
    super.updateDrawState(ds);
    ds.setColor(AppTheme.colorHighlight);
    ds.setUnderlineText(false);
  }
}
