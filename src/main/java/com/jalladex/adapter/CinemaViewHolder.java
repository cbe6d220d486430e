/*
 * Holds the views of one cinema row so CinemaListAdapter can fill a recycled row without looking
 * them up again.
 */
package com.jalladex.adapter;

import android.widget.ImageView;
import android.widget.TextView;

public final class CinemaViewHolder {
    public TextView titleText;
    public TextView subtitleText;
    public TextView distanceText;
    public TextView scheduleText;
    public ImageView icon;
    final CinemaListAdapter adapter;

    public CinemaViewHolder(CinemaListAdapter adapter) {
        this.adapter = adapter;
    }
}
