/*
 * Caches one list row's child views, which MovieListAdapter.getView looks up once and keeps as the
 * row's tag. ratingContainer and wishContainer are toggled so that, after binding, exactly one of
 * the score and want-to-see areas is visible.
 */
package com.jalladex.activity.movies;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

final class MovieListViewHolder {
    public LinearLayout wishContainer;
    public TextView countText;
    public RatingBar ratingBar;

    final MovieListAdapter adapter;
    public ImageView badgeImage;
    public RelativeLayout itemContainer;
    public TextView titleText;
    public TextView statusText;
    public ImageView posterImage;
    public ImageView playIcon;
    public LinearLayout infoLayout;
    public LinearLayout ratingContainer;

    MovieListViewHolder(MovieListAdapter adapter) {
        this.adapter = adapter;
    }
}
