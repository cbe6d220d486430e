/*
 * Share dialog entry of CinemaDetail: passes option 1 to the detail's layout helper, then closes
 * the dialog.
 */
package com.jalladex.activity.cinemas;

import android.app.Dialog;
import android.view.View;

final class ShareWechatListener implements View.OnClickListener {
    private final CinemaDetail detail;
    private final Dialog dialog;

    ShareWechatListener(final CinemaDetail d, final Dialog dl) {
        this.detail = d;
        this.dialog = dl;
    }

    @Override
    public final void onClick(View v) {
        this.detail.layoutHelper.selectOption(1);
        this.dialog.dismiss();
    }
}
