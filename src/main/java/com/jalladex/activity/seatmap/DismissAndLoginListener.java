/*
 * Click handler for a reminder dialog button that closes the dialog and opens the account login
 * screen. The screen is started for a result under the login request code, so the seat map
 * activity is told when login returns.
 */
package com.jalladex.activity.seatmap;

import android.content.Intent;
import android.view.View;

import com.jalladex.activity.login.MyAccountLoginLeying;
import com.jalladex.R;
import com.jalladex.view.CommonRemindDialog;

final class DismissAndLoginListener
        implements View.OnClickListener {
    final CommonRemindDialog dialog;
    final SeatMapActivity activity;

    DismissAndLoginListener(SeatMapActivity acitivity, CommonRemindDialog dialog) {
        this.activity = acitivity;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        dialog.dismiss();
        Intent intent = new Intent(activity, MyAccountLoginLeying.class);
        activity.startActivityForResult(intent, SeatMapActivity.RequestCode_webSeatMap_LoginLeying);
        // The loading animation plays for the incoming login screen and an empty one for the
        // outgoing screen.
        activity.overridePendingTransition(R.anim.loading, R.anim.empty);
    }
}
