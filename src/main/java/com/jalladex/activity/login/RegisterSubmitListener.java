/*
 * Validates UserRegisterFragment's form in a fixed order and stops at the first failure, showing
 * its message on the offending view via showTip. When all checks pass, it calls
 * registerCallback.register with the FormatUtils-encrypted password.
 */
package com.jalladex.activity.login;

import android.view.View;

import com.jalladex.R;
import com.jalladex.utils.FormatUtils;
import com.jalladex.utils.PhoneNumberUtil;
import com.jalladex.utils.StringUtils;

final class RegisterSubmitListener implements View.OnClickListener {
	final UserRegisterFragment fragment;

	RegisterSubmitListener(UserRegisterFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		// The username is taken from passwordInput and must be a non-empty mobile number.
		if (fragment.passwordInput.getText().toString().length() == 0) {
			fragment.showTip(fragment.activity.getString(R.string.myaccount_login_register_reminder4), fragment.passwordInput);
		} else {
			if (!PhoneNumberUtil.isMobileNumber(fragment.passwordInput.getText().toString())) {
				fragment.showTip(fragment.activity.getString(R.string.myaccount_login_register_reminder6), fragment.passwordInput);
			} else {
				if (fragment.codeInput.getText().toString().length() == 0) {
					fragment.showTip(fragment.activity.getString(R.string.myaccount_login_register_reminder7), fragment.codeInput);
				} else {
					// The trimmed code must also pass StringUtils.isInvalidInput before the
					// password fields are examined; a failure shows a fixed code-error message.
					if (StringUtils.isInvalidInput(fragment.codeInput.getText().toString().trim())) {
						fragment.showTip("验证码错误", fragment.codeInput);
					} else {
						if (fragment.phoneInput.getText().toString().length() == 0) {
							fragment.showTip(fragment.activity.getString(R.string.myaccount_login_register_reminder8), fragment.phoneInput);
						} else {
							// phoneInput holds the password in this form: lengths from 6 to 20
							// inclusive pass, so 5 or 21 characters fail before the character rule
							// is checked.
							if (fragment.phoneInput.getText().toString().length() < 6 || fragment.phoneInput.getText().toString().length() > 20) {
								fragment.showTip(fragment.activity.getString(R.string.myaccount_login_register_reminder5), fragment.phoneInput);
							} else {
								if (!fragment.phoneInput.getText().toString().matches(StringUtils.PASSWORD_REGEX)) {

									fragment.showTip(fragment.activity.getString(R.string.myaccount_login_register_reminder9), fragment.phoneInput);
								} else {
									if (!fragment.agreeCheckBox.isChecked()) {
										fragment.showTip(fragment.activity.getString(R.string.myaccount_login_register_reminder10), fragment.agreeCheckBox);
									} else {
										// Only the code is trimmed; the username and password go
										// out as typed.
										String username = fragment.passwordInput.getText().toString();
										String pwd = fragment.phoneInput.getText().toString();
										String code = fragment.codeInput.getText().toString().trim();
										fragment.registerCallback.register(username, code, FormatUtils.encrypt(pwd));
									}
								}
							}
						}
					}
				}
			}
		}
	}
}
