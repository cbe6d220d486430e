/*
 * Click handler for a reminder dialog button that closes the dialog and then finishes the seat map
 * activity, which leaves the seat selection screen.
 */
package com.jalladex.activity.seatmap;

import android.view.View;

import com.jalladex.view.CommonRemindDialog;

final class DismissAndExitListener
        implements View.OnClickListener {
    final CommonRemindDialog dialog;
    final SeatMapActivity activity;

    DismissAndExitListener(SeatMapActivity activity, CommonRemindDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        dialog.dismiss();
        activity.finish();
    }
}
