package com.jalladex.activity.seatmap;

import android.content.DialogInterface;

final class SeatResetDialogListener
        implements DialogInterface.OnClickListener {
    final SeatMapActivity activity;

    SeatResetDialogListener(SeatMapActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        activity.seatCallback.reset();
    }
}
