/*
 * Caches the five child views of one cinema row so that CinemaListAdapter can fill a recycled row
 * without looking its views up again.
 */
package com.jalladex.activity.cinemas;

import android.widget.ImageView;
import android.widget.TextView;

public final class CinemaViewHolder {
    final CinemaListAdapter adapter;
    public ImageView badgeView;
    public TextView addressView;
    public TextView scheduleView;
    public TextView nameView;
    public TextView distanceView;

    public CinemaViewHolder(CinemaListAdapter cinemaListAdapter) {
        this.adapter = cinemaListAdapter;
    }
}
