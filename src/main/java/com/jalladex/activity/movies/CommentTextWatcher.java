/*
 * Recomputes the send-comment screen's word count through updateWordCount after every edit of the
 * watched text. The before-change and on-change hooks do nothing.
 */
package com.jalladex.activity.movies;

import android.text.Editable;
import android.text.TextWatcher;

final class CommentTextWatcher implements TextWatcher {
    final Comment_SendMyComment activity;

    CommentTextWatcher(Comment_SendMyComment backgroundChanged) {
        this.activity = backgroundChanged;
    }

    @Override
    public final void afterTextChanged(Editable s) {
        Comment_SendMyComment.updateWordCount(activity);
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {}

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {}
}
