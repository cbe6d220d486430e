/*
 * Holder of view references for one member-card row, tied to its adapter. It has no methods, so
 * code outside assigns and reads the public view fields.
 */
package com.jalladex.adapter;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * Caches the views of one member-card row of CardListAdapter.
 */
public final class CardViewHolder {
    final CardListAdapter adapter;
    public TextView titleView;
    public TextView numberView;
    public TextView statusView;
    public TextView pointsView;
    public TextView dateView;
    public TextView rechargeText;
    public TextView detailText;
    public RelativeLayout detailLayout;
    public RelativeLayout actionLayout;
    public RelativeLayout optionLayout;
    public RelativeLayout itemLayout;
    public ImageView cardImage;

    /**
     * Takes only the adapter, so each view field starts null until assigned.
     */
    public CardViewHolder(CardListAdapter adapter) {
        super();
        this.adapter = adapter;
    }
}
