/*
 * Dialog button handler that closes the dialog and asks the activity's user presenter to fetch
 * user info again, whichever button was pressed.
 */
package com.jalladex.activity.seatmap;

import android.content.DialogInterface;

final class RetryAccountInfoListener
        implements DialogInterface.OnClickListener {
    final SeatMapActivity activity;

    RetryAccountInfoListener(SeatMapActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        activity.mUserPresnter.fetchUserInfo();
    }
}
