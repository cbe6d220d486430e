/*
 * Click handler for the send-comment screen. It dismisses the LoadingDialog it was built with,
 * then closes the activity, so the dialog is not left open over a closing screen.
 */
package com.jalladex.activity.movies;

import android.view.View;

import com.jalladex.utils.LoadingDialog;

final class CommentDialogClickListener implements View.OnClickListener {
    final Comment_SendMyComment activity;
    final LoadingDialog dialog;

    CommentDialogClickListener(Comment_SendMyComment activity, LoadingDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        dialog.dismissDialog();
        activity.closeActivity();
    }
}
