package com.jalladex.adapter;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * Keeps one row's view references so they are looked up once per inflated view. The fields are
 * package-private, so only classes in this package set or read them.
 */
public final class DetailViewHolder {
    TextView countView;
    ImageView posterImage;
    TextView titleView;
    TextView subtitleView;
    TextView priceView;
    TextView dateView;
    TextView seatView;
    TextView hintView;
    Button payButton;
    Button cancelButton;
    Button refundButton;
    LinearLayout footerLayout;
    TextView feeView;
    RelativeLayout discountLayout;
    TextView totalView;
    ImageView codeIcon;
    ImageView statusIcon;
    TextView serviceFeeView;
}
