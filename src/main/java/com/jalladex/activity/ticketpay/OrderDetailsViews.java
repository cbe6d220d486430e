/*
 * Plain holder of the text, image and layout views for an order details display, with no logic of
 * its own.
 */
package com.jalladex.activity.ticketpay;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

public final class OrderDetailsViews {
  TextView countView;
  TextView titleView;
  TextView timeView;
  TextView payView;
  TextView noteView;
  TextView amountView;
  TextView priceView;
  TextView hallView;
  TextView statusView;
  TextView seatView;
  TextView remarkView;
  ImageView logoImage;
  ImageView arrowImage;
  ImageView iconImage;
  /**
   * Only this field is public, so it is the one reachable outside this package.
   */
  public LinearLayout contentLayout;
  RelativeLayout bottomLayout;
  LinearLayout panel;
  TextView cinemaNameView;
  TextView goodsInfoView;
  TextView movieNameView;
  TextView feeView;
  TextView cardView;
  TextView serialNumberView;
  TextView codeView;
  ImageView posterImage;
  ImageView codeImage;
  ImageView tagImage;
  RelativeLayout serialLayout;
}
