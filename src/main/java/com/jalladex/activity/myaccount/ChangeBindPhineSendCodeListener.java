package com.jalladex.activity.myaccount;

import android.view.View;

import com.jalladex.model.LocationInfo;

/**
 * Requests a verification code for the number in LocationInfo.boundMobile, passing code type "4".
 */
final class ChangeBindPhineSendCodeListener implements View.OnClickListener {
    final MyAccountChangeBindPhine phine;

    ChangeBindPhineSendCodeListener(MyAccountChangeBindPhine myAccountChangeBindPhine) {
        this.phine = myAccountChangeBindPhine;
    }

    @Override
    public final void onClick(View v) {
        this.phine.phoneChangeListener.requestMobileCode(LocationInfo.boundMobile, "4");
    }
}
