/*
 * Click handler for a reminder dialog button: it dismisses the dialog, then opens the
 * phone-binding screen from the seat map activity with a loading enter animation and an empty exit
 * animation.
 */
package com.jalladex.activity.seatmap;

import android.content.Intent;
import android.view.View;

import com.jalladex.R;
import com.jalladex.view.CommonRemindDialog;

final class DismissAndBindPhoneListener
        implements View.OnClickListener {
    final CommonRemindDialog dialog;
    final SeatMapActivity activity;

    DismissAndBindPhoneListener(SeatMapActivity activity, CommonRemindDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        dialog.dismiss();
        Intent intent = new Intent(activity, SeatMapBindPhoneActivity.class);
        // The screen is started for a result, so the activity receives the return under this
        // bind-phone request code.
        activity.startActivityForResult(intent, SeatMapActivity.RequestCode_webSeatMap_BindPhone);
        activity.overridePendingTransition(R.anim.loading, R.anim.empty);
    }
}
