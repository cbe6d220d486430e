/*
 * Share dialog entry of CinemaDetail: passes option 3 to the detail's layout helper, then closes
 * the dialog.
 */
package com.jalladex.activity.cinemas;

import android.app.Dialog;
import android.view.View;

final class ShareQQListener implements View.OnClickListener {
    private final CinemaDetail detail;
    private final Dialog dialog;

    ShareQQListener(final CinemaDetail d, final Dialog dl) {
        this.detail = d;
        this.dialog = dl;
    }

    @Override
    public final void onClick(View v) {
        this.detail.layoutHelper.selectOption(3);
        this.dialog.dismiss();
    }
}
