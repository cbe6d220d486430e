/*
 * Holds plain view references for an order-detail row and has no logic. All fields start null, so
 * whatever fills the holder must assign each one from the inflated layout before it is read.
 */
package com.jalladex.adapter;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

public final class DetailViewHolder {
    TextView orderStatusText;
    ImageView posterImage;
    TextView movieNameText;
    TextView cardNumberText;
    TextView priceText;
    TextView showtimeText;
    TextView seatText;
    TextView remarkText;
    Button primaryButton;
    Button secondaryButton;
    Button goodsButton;
    LinearLayout bottomLayout;
    TextView feeText;
    RelativeLayout ticketCodeLayout;
    TextView serialNumberText;
    ImageView qrCodeImage;
    ImageView showingStatusImage;
    TextView verifyCodeText;
}
