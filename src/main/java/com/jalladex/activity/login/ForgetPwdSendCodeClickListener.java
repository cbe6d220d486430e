/*
 * Send-code button of the forgot-password form: a valid mobile number goes to the fragment's code
 * request, otherwise a tip is shown at the phone field.
 */
package com.jalladex.activity.login;

import android.view.View;

import com.jalladex.utils.PhoneNumberUtil;

final class ForgetPwdSendCodeClickListener implements View.OnClickListener {
    final UserForgetPwdFragment owner;

    ForgetPwdSendCodeClickListener(UserForgetPwdFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View v) {
        // The mobile check runs first, so the empty-field tip is reached only after it fails; any
        // other bad number gets 请输入正确的手机号.
        if (PhoneNumberUtil.isMobileNumber(this.owner.phoneInput.getText().toString())) {
            // The second argument is "2".
            this.owner.sendCodeCallback.requestMobileCode(this.owner.phoneInput.getText().toString(), "2");
        } else if (this.owner.phoneInput.getText().toString().length() == 0) {
            this.owner.showTip("请输入手机号", this.owner.phoneInput);
        } else {
            this.owner.showTip("请输入正确的手机号", this.owner.phoneInput);
        }
    }
}
