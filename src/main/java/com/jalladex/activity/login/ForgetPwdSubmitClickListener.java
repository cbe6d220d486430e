/*
 * Submit button of the forgot-password form: it checks the fields in a fixed order, shows one tip
 * for the first field that fails, and calls resetPassword only when all pass.
 */
package com.jalladex.activity.login;

import android.view.View;

import com.jalladex.utils.FormatUtils;
import com.jalladex.utils.PhoneNumberUtil;
import com.jalladex.utils.StringUtils;

final class ForgetPwdSubmitClickListener implements View.OnClickListener {
    final UserForgetPwdFragment owner;

    ForgetPwdSubmitClickListener(UserForgetPwdFragment owner) {
        this.owner = owner;
    }

    // passwordInput holds the verification code, codeInput the new password
    @Override
    public final void onClick(View v) {
        // Order: phone empty, phone invalid, code empty, password empty, password length, password
        // characters; each tip is tied to the field it checked, and later checks are skipped.
        if (this.owner.phoneInput.getText().toString().length() == 0) {
            this.owner.showTip("请输入手机号", this.owner.phoneInput);
        } else if (!PhoneNumberUtil.isMobileNumber(this.owner.phoneInput.getText().toString())) {
            this.owner.showTip("请输入正确的手机号", this.owner.phoneInput);
        } else if (this.owner.passwordInput.getText().toString().length() == 0) {
            this.owner.showTip("请输入验证码", this.owner.passwordInput);
        } else if (this.owner.codeInput.getText().toString().length() == 0) {
            this.owner.showTip("请设置密码", this.owner.codeInput);
        } else if (this.owner.codeInput.getText().toString().length() < 6 || this.owner.codeInput.getText().toString().length() > 20) {
            this.owner.showTip("请输入密码(6-20位字符)", this.owner.codeInput);
        } else if (!this.owner.codeInput.getText().toString().matches(StringUtils.PASSWORD_REGEX)) {
            this.owner.showTip("密码需为数字或字母，不能使用其他字符哦", this.owner.codeInput);
        } else {
            // Reached only when every check passed, so username is a mobile number and pwd is 6 to
            // 20 characters matching PASSWORD_REGEX.
            String username = this.owner.phoneInput.getText().toString();
            String pwd = this.owner.codeInput.getText().toString();
            // Only the verification code is trimmed. The phone number and the password are sent as
            // typed, and the password only in the form FormatUtils.encrypt gives.
            String code = this.owner.passwordInput.getText().toString().trim();
            this.owner.resetCallback.resetPassword(username, code, FormatUtils.encrypt(pwd));
        }
    }
}
