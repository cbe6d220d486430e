/*
 * Holder of view references for one show row, including its root view, tied to its adapter. It has
 * no methods, so the public fields are assigned and read elsewhere.
 */
package com.jalladex.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * Caches the views of one show row of MovieShowAdapter.
 */
public final class MovieShowHolder {
    final MovieShowAdapter adapter;
    public View root;
    public ImageView ratingIcon;
    public ImageView divider;
    public ImageView stampIcon;
    public TextView titleView;
    public TextView hallCountView;
    public TextView languageView;
    public TextView priceView;
    public TextView seatCountView;
    public TextView hallNameView;
    public TextView statusView;
    public RelativeLayout highlightLayout;

    /**
     * Stores just the adapter, so every view reference stays null until assigned.
     */
    public MovieShowHolder(MovieShowAdapter adapter) {
        super();
        this.adapter = adapter;
    }
}
