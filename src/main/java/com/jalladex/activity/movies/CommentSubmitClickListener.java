/*
 * Validates the send-comment form on a tap. It then hands the movie id, the comment id, the raw
 * text and the doubled rating to sendCallback.sendMovieComment.
 */
package com.jalladex.activity.movies;

import android.view.View;

import com.jalladex.utils.CommonUtils;
import com.jalladex.utils.StringUtils;

final class CommentSubmitClickListener implements View.OnClickListener {
    final Comment_SendMyComment activity;

    CommentSubmitClickListener(Comment_SendMyComment sendMyComment) {
        this.activity = sendMyComment;
    }

    @Override
    public final void onClick(View v) {
        // A tap within one second of the last accepted tap is dropped; startTime changes only when
        // a tap gets through.
        if (System.currentTimeMillis() - activity.startTime > 1000) {
            activity.startTime = System.currentTimeMillis();
            String content = activity.commentInput.getText().toString();
            if (StringUtils.isEmpty(content)) {
                CommonUtils.showToast(activity, "此处还空着！不如写条评论吧");
            } else if (StringUtils.isEmpty(Comment_SendMyComment.trimText(activity.commentInput.getText().toString()))) {
                CommonUtils.showToast(activity, "请去掉特殊字符");
            } else if (activity.ratingBar.getRating() == 0) {
                activity.ratingBar.startAnimation(activity.fadeAnimation);
                CommonUtils.showToast(activity, "小主！赏个评分吧~~~");
            } else {
                // The rating is doubled and rounded, so 3.5 stars is sent as "7".
                activity.sendCallback.sendMovieComment(activity.movieId, activity.commentId, activity.commentInput.getText().toString(), Math.round(activity.ratingBar.getRating() * 2.0F) + "");
            }
        }
    }
}
