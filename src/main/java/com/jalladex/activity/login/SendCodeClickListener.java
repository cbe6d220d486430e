package com.jalladex.activity.login;

import android.view.View;

import com.jalladex.utils.PhoneNumberUtil;

final class SendCodeClickListener implements View.OnClickListener {
    final UserForgetPwdFragment owner;

    SendCodeClickListener(UserForgetPwdFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View v) {
        if (PhoneNumberUtil.isMobileNumber(this.owner.phoneInput.getText().toString())) {
            // The second argument is "2".
            this.owner.sendCodeCallback.requestMobileCode(this.owner.phoneInput.getText().toString(), "2");
        } else if (this.owner.phoneInput.getText().toString().length() == 0) {
            UserForgetPwdFragment.showInputError(this.owner, "请输入手机号", this.owner.phoneInput);
        } else {
            UserForgetPwdFragment.showInputError(this.owner, "请输入正确的手机号", this.owner.phoneInput);
        }
    }
}
