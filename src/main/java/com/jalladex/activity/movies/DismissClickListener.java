/*
 * Closes the LoadingDialog it was built with, by calling the dialog's own dismissDialog method
 * whenever the attached view is clicked.
 */
package com.jalladex.activity.movies;

import android.view.View;

import com.jalladex.utils.LoadingDialog;

final class DismissClickListener implements View.OnClickListener {
    final Comment_SendMyComment comment;
    final LoadingDialog popup;

    DismissClickListener(Comment_SendMyComment activity, LoadingDialog dialog) {
        this.comment = activity;
        this.popup = dialog;
    }

    @Override
    public final void onClick(View view) {
        this.popup.dismissDialog();
    }
}
