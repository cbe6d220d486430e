/*
 * Click handler that only dismisses the given reminder dialog. The stored activity reference is
 * kept but is not used by the click.
 */
package com.jalladex.activity.seatmap;

import android.view.View;

import com.jalladex.view.CommonRemindDialog;

final class DismissDialogListener
        implements View.OnClickListener {
    final CommonRemindDialog dialog;
    final SeatMapActivity activity;

    DismissDialogListener(SeatMapActivity activity, CommonRemindDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        dialog.dismiss();
    }
}
