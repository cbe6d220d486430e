/*
 * Click handler for a comment row's delete icon. It carries the row position and comment captured
 * at bind time and forwards them to MovieCommentAdapter.showDeleteDialog, which asks for
 * confirmation.
 */
package com.jalladex.adapter;

import android.view.View;

import com.jalladex.model.MovieComment;

final class DeleteCommentListener implements View.OnClickListener {
    final MovieCommentAdapter adapter;
    final MovieComment comment;
    final int position;

    DeleteCommentListener(MovieCommentAdapter movieCommentAdapter, int i, MovieComment movieComment) {
        super();
        this.adapter = movieCommentAdapter;
        this.position = i;
        this.comment = movieComment;
    }

    @Override
    public final void onClick(View view) {
        MovieCommentAdapter.showDeleteDialog(this.adapter, this.position, this.comment);
    }
}
