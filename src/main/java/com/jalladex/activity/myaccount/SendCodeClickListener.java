/*
 * Requests an SMS code for the number typed on the bind-phone screen, after checking that it is a
 * valid mobile number.
 */
package com.jalladex.activity.myaccount;

import android.view.View;

import com.jalladex.utils.PhoneNumberUtil;

/**
 * 绑定手机，获取验证码
 */
final class SendCodeClickListener implements View.OnClickListener {
    final com.jalladex.activity.myaccount.MyAccountBindNewPhine activity;
    SendCodeClickListener(MyAccountBindNewPhine myAccountBindNewPhine) {
        super();
        activity = myAccountBindNewPhine;
    }

    @Override
    public final void onClick(View v) {
        // An invalid number shows an error on phoneEdit and sends nothing. A valid one is sent
        // with type "5" when changeBind is set, and "3" otherwise.
        if (!PhoneNumberUtil.isMobileNumber(activity.phoneEdit.getText().toString()))
            activity.showError(activity.getString(2131361800), activity.phoneEdit);
        else
        if (activity.changeBind)
            activity.bindLoader.requestMobileCode(activity.phoneEdit.getText().toString(), "5");
        else
            activity.bindLoader.requestMobileCode(activity.phoneEdit.getText().toString(), "3");
    }
}
