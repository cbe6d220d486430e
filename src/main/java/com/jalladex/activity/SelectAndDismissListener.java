/*
 * View click listener that calls CinemaDetail.access$1100 with the stored detail and the value 7,
 * then dismisses the stored Dialog, in that order.
 */
package com.jalladex.activity;

import android.app.Dialog;
import android.view.View;

final class SelectAndDismissListener implements View.OnClickListener {
    final CinemaDetail detail;
    private final Dialog dialog;

    SelectAndDismissListener(CinemaDetail detail2, Dialog dialog2) {
        this.detail = detail2;
        this.dialog = dialog2;
    }

    @Override
    public final void onClick(View v) {
        CinemaDetail.access$1100(this.detail, 7);
        this.dialog.dismiss();
    }
}
