/*
 * Click handler for the confirm text of the delete dialog that
 * MovieCommentAdapter.showDeleteDialog builds. It sends the adapter's targetId and targetType, the
 * comment's id and the row position to the activity's votePresenter.deleteComment, then dismisses
 * the dialog.
 */
package com.jalladex.adapter;

import android.view.View;

import com.jalladex.model.MovieComment;
import com.jalladex.view.CommonRemindDialog;

final class ConfirmDeleteListener implements View.OnClickListener {
    final MovieCommentAdapter adapter;
    final MovieComment comment;
    final CommonRemindDialog dialog;
    final int position;

    ConfirmDeleteListener(MovieCommentAdapter movieCommentAdapter, MovieComment movieComment, int i, CommonRemindDialog commonRemindDialog) {
        super();
        this.adapter = movieCommentAdapter;
        this.comment = movieComment;
        this.position = i;
        this.dialog = commonRemindDialog;
    }

    @Override
    public final void onClick(View view) {
        // targetId and targetType are read from the adapter at click time, not when the listener
        // was created.
        this.adapter.activity.votePresenter.deleteComment(this.adapter.targetId, this.adapter.targetType, this.comment.getCommentId(), this.position);
        this.dialog.dismiss();
    }
}
