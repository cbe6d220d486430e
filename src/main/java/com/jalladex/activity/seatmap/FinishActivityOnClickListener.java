/*
 * Dialog button callback that only finishes the seat map activity. The dialog and the index of the
 * pressed button are both ignored.
 */
package com.jalladex.activity.seatmap;

import android.content.DialogInterface;

final class FinishActivityOnClickListener
        implements DialogInterface.OnClickListener {
    final SeatMapActivity activity;

    FinishActivityOnClickListener(SeatMapActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        activity.finish();
    }
}
