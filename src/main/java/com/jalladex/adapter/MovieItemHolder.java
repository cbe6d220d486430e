/*
 * Caches a showing row's poster, title, subtitle, time, seats and price views so MovieItemAdapter
 * can rebind a recycled row without new lookups.
 */
package com.jalladex.adapter;

import android.widget.ImageView;
import android.widget.TextView;

public final class MovieItemHolder {
    public ImageView posterView;
    public TextView priceView;
    public TextView seatsView;
    public TextView subtitleView;
    public TextView timeView;
    public TextView titleView;
    final MovieItemAdapter adapter;

    public MovieItemHolder(MovieItemAdapter movieItemAdapter) {
        this.adapter = movieItemAdapter;
    }
}
