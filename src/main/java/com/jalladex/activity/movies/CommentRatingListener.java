/*
 * Keeps the send-comment screen's star rating and score title in step while the user changes the
 * bar.
 */
package com.jalladex.activity.movies;

import android.widget.RatingBar;

import com.jalladex.utils.LogUtil;

final class CommentRatingListener implements RatingBar.OnRatingBarChangeListener {
    final Comment_SendMyComment activity;

    CommentRatingListener(Comment_SendMyComment comment_SendMyComment) {
        this.activity = comment_SendMyComment;
    }

    @Override
    public final void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
        // Only user changes are handled. A zero rating is raised to half a star, so the lowest
        // score a user can give is 1.
        if (fromUser) {
            if (((double) rating) == 0.0D) {
                rating = 0.5F;
            }
            LogUtil.logError(activity.TAG, "rating:" + rating + "fromUser =" + fromUser);
            LogUtil.logError(activity.TAG, "(int)(rating*2):" + rating * 2.0F);
            // Writing the raised value back makes the bar show half a star instead of none.
            activity.ratingBar.setRating(rating);
            // the score level is twice the star rating
            int ratingLevel = Math.round(rating * 2.0F);
            // For 2.5 stars, Math.round(5.0) gives level 5; for 0.5 stars it gives 1.
            activity.titleView.setText(Comment_SendMyComment.scoreLevelText(activity, ratingLevel));
        }
    }
}
