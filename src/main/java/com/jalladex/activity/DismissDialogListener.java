/*
 * View click listener that dismisses the Dialog handed to it at construction and does nothing else
 * on a click.
 */
package com.jalladex.activity;

import android.app.Dialog;
import android.view.View;

final class DismissDialogListener implements View.OnClickListener {
    final CinemaDetail detail;
    private final Dialog dialog;

    DismissDialogListener(CinemaDetail detail2, Dialog dialog2) {
        this.detail = detail2;
        this.dialog = dialog2;
    }

    @Override
    public final void onClick(View v) {
        this.dialog.dismiss();
    }
}
