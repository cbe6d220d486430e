/*
 * Click handler that closes the reminder dialog and then finishes the seat map activity.
 */
package com.jalladex.activity.seatmap;

import android.view.View;

import com.jalladex.view.CommonRemindDialog;

final class DismissAndExitBindListener
        implements View.OnClickListener {
    final CommonRemindDialog dialog;
    final SeatMapActivity activity;

    DismissAndExitBindListener(SeatMapActivity activity, CommonRemindDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        dialog.dismiss();
        // Runs after dismiss for any clicked view.
        activity.finish();
    }
}
