/*
 * Row cache for MovieCommentAdapter, filled once at inflation and kept in the view tag. content
 * holds the zodiac view, and summary holds the comment body.
 */
package com.jalladex.adapter;

import android.widget.ImageView;
import android.widget.TextView;

public final class MovieCommentHolder {
    final MovieCommentAdapter adapter;
    public ImageView avatar;
    public TextView content;
    public ImageView deleteButton;
    public TextView summary;
    public TextView time;
    public TextView userName;

    public MovieCommentHolder(MovieCommentAdapter movieCommentAdapter) {
        super();
        this.adapter = movieCommentAdapter;
    }
}
