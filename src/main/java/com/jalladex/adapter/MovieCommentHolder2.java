/*
 * Holder of view references for one comment row, tied to its adapter. It has no behavior, so
 * outside code assigns these public fields and later reads them back.
 */
package com.jalladex.adapter;

import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

/**
 * Caches the views of one comment row of MovieCommentExpandableAdapter.
 */
public final class MovieCommentHolder2 {
    final MovieCommentExpandableAdapter adapter;
    public TextView content;
    public TextView time;
    public TextView zodiac;
    public TextView userName;
    public TextView score;
    public TextView favorNum;
    public TextView replyNum;
    public RatingBar ratingBar;
    public ImageView avatar;
    public ImageView star;
    public ImageView favorButton;
    public ImageView dislikeButton;

    /**
     * Only the adapter is set here, so every view field is null until filled.
     */
    public MovieCommentHolder2(MovieCommentExpandableAdapter adapter) {
        super();
        this.adapter = adapter;
    }
}
