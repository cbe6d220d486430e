package com.jalladex.activity.movies;

import android.view.View;

/**
 * Forwards a tap on the like control to the comment screen's likeComment.
 */
final class SingleCommentLikeClickListener implements View.OnClickListener {
    final Comment_SingleComment activity;

    SingleCommentLikeClickListener(Comment_SingleComment singleComment) {
        this.activity = singleComment;
    }

    @Override
    public final void onClick(View v) {
        Comment_SingleComment.likeComment(activity);
    }
}
