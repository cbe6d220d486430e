/*
 * Caches the views of one TicketListAdapter row. It is created when the row is inflated and stored
 * as the row's tag, so recycled rows skip findViewById lookups.
 */
package com.jalladex.adapter;

import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

public final class TicketViewHolder {
    TextView statusView;
    TextView titleView;
    TextView priceView;
    TextView detailView;
    TextView seatView;
    ImageView posterImage;
    ImageView statusIcon;
    RelativeLayout discountLayout;
    TextView totalView;
    TextView feeView;
    Button actionButton;
    CheckBox checkBox;
}
