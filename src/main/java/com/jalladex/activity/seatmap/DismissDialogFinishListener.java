/*
 * Dialog button callback that dismisses the dialog it was clicked in and then finishes the seat
 * map activity, whichever button was pressed.
 */
package com.jalladex.activity.seatmap;

import android.content.DialogInterface;

final class DismissDialogFinishListener
        implements DialogInterface.OnClickListener {
    final SeatMapActivity activity;

    DismissDialogFinishListener(SeatMapActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        activity.finish();
    }
}
