/*
 * Validates the reset form (account, code, then new password) and stops at the first failure with
 * a message on the offending field. When all checks pass, it calls errorCallback.resetPassword
 * with the account, the trimmed code and the FormatUtils-encrypted password.
 */
package com.jalladex.activity.login;

import android.view.View;

import com.jalladex.utils.PhoneNumberUtil;
import com.jalladex.utils.FormatUtils;
import com.jalladex.utils.StringUtils;

final class ForgetSubmitListener implements View.OnClickListener {
	final MyAccountForgetLeyingPW fragment;

	ForgetSubmitListener(MyAccountForgetLeyingPW fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		if (fragment.accountInput.getText().toString().length() == 0) {
			fragment.showInputError("请输入手机号", fragment.accountInput);
		} else if (!PhoneNumberUtil.isMobileNumber(fragment.accountInput.getText().toString())) {
			fragment.showInputError("请输入正确的手机号", fragment.accountInput);
		} else if (fragment.codeInput.getText().toString().length() == 0) {
			fragment.showInputError("请输入验证码", fragment.codeInput);
		} else if (fragment.newPasswordInput.getText().toString().length() == 0) {
			fragment.showInputError("请设置密码", fragment.newPasswordInput);
		} else {
			// The character rule is checked before length, so a password that breaks
			// PASSWORD_REGEX gets that message even when it is also too short or too long.
			if (!fragment.newPasswordInput.getText().toString().matches(StringUtils.PASSWORD_REGEX)) {
				fragment.showInputError("密码需为数字或字母，不能使用其他字符哦", fragment.newPasswordInput);
			} else {
				// Accepted lengths run from 6 to 20 inclusive, so 5 or 21 characters are rejected.
				if (fragment.newPasswordInput.getText().toString().length() < 6 || fragment.newPasswordInput.getText().toString().length() > 20) {
					fragment.showInputError( "密码长度请保持在6-20位之间", fragment.newPasswordInput);
				} else {
					// The account and password are sent as typed; only the code is trimmed.
					String account = fragment.accountInput.getText().toString();
					String pwd = fragment.newPasswordInput.getText().toString();
					String code = fragment.codeInput.getText().toString().trim();
					fragment.errorCallback.resetPassword(account, code, FormatUtils.encrypt(pwd));
				}
			}
		}
	}
}
