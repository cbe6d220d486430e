/*
 * Caches the child views of one grid cell so recycled cells skip findViewById.
 * MovieGridAdapter.getView finds them once and stores the holder as the cell's tag, and the holder
 * also keeps its adapter.
 */
package com.jalladex.activity.movies;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

final class MovieGridViewHolder {
    public ImageView posterBadge;
    public TextView countText;
    public TextView dateText;
    final MovieGridAdapter adapter;

    public RelativeLayout itemContainer;
    public TextView titleText;
    public TextView ratingText;
    public ImageView posterImage;
    public ImageView playIcon;
    public LinearLayout infoLayout;

    MovieGridViewHolder(MovieGridAdapter adapter) {
        this.adapter = adapter;
    }
}
