package com.jalladex.activity.seatmap;

import android.view.View;

import com.jalladex.view.CommonRemindDialog;

final class DismissAndCloseListener
        implements View.OnClickListener {
    final CommonRemindDialog dialog;
    final SeatMapActivity activity;

    DismissAndCloseListener(SeatMapActivity activity, CommonRemindDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        dialog.dismiss();
        activity.finish();
    }
}
