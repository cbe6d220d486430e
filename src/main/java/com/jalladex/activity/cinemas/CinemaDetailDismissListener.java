/*
 * Click handler that closes the given dialog and does nothing more, leaving the detail screen's
 * state exactly as it was before the tap.
 */
package com.jalladex.activity.cinemas;

import android.app.Dialog;
import android.view.View;

final class CinemaDetailDismissListener implements View.OnClickListener {
    private final CinemaDetail detail;
    private final Dialog dialog;

    CinemaDetailDismissListener(final CinemaDetail d, final Dialog dl) {
        this.detail = d;
        this.dialog = dl;
    }

    @Override
    public final void onClick(View v) {
        this.dialog.dismiss();
    }
}
