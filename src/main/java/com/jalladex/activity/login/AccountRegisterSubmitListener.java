/*
 * Validates the register form in a fixed order and stops at the first failure, passing its message
 * and the offending view to showInputError. When every check passes, it submits through
 * resultCallback.register with the password encrypted by FormatUtils.
 */
package com.jalladex.activity.login;

import android.view.View;

import com.jalladex.R;
import com.jalladex.utils.FormatUtils;
import com.jalladex.utils.PhoneNumberUtil;
import com.jalladex.utils.StringUtils;

final class AccountRegisterSubmitListener implements View.OnClickListener {
	final MyAccountLeyingRegister fragment;

	AccountRegisterSubmitListener(MyAccountLeyingRegister fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		// The username must be a non-empty mobile number; emptiness is checked first so that it
		// gets its own message.
		if (fragment.usernameInput.getText().toString().length() == 0) {
			fragment.showInputError(fragment.getString(R.string.myaccount_login_register_reminder4), fragment.usernameInput);
		} else {
			if (!PhoneNumberUtil.isMobileNumber(fragment.usernameInput.getText().toString())) {
				fragment.showInputError(fragment.getString(R.string.myaccount_login_register_reminder6), fragment.usernameInput);
			} else {
				// passwordInput is checked only for emptiness, and its trimmed text is later sent
				// as the code argument.
				if (fragment.passwordInput.getText().toString().length() == 0) {
					fragment.showInputError(fragment.getString(R.string.myaccount_login_register_reminder7), fragment.passwordInput);
				} else {
					if (fragment.confirmPasswordInput.getText().toString().length() == 0) {
						fragment.showInputError(fragment.getString(R.string.myaccount_login_register_reminder8), fragment.confirmPasswordInput);
					} else {
						// Length bounds are inclusive: 6 and 20 characters pass, while 5 or 21
						// fail before the character rule is checked.
						if (fragment.confirmPasswordInput.getText().toString().length() < 6 || fragment.confirmPasswordInput.getText().toString().length() > 20) {
							fragment.showInputError(fragment.getString(R.string.myaccount_login_register_reminder5), fragment.confirmPasswordInput);
						} else {
							if (!fragment.confirmPasswordInput.getText().toString().matches(StringUtils.PASSWORD_REGEX)) {

								fragment.showInputError(fragment.getString(R.string.myaccount_login_register_reminder9), fragment.confirmPasswordInput);
							} else {
								if (!fragment.agreeCheckBox.isChecked()) {
									fragment.showInputError(fragment.getString(R.string.myaccount_login_register_reminder10), fragment.agreeCheckBox);
								} else {
									// Username and password are sent untrimmed while the code is
									// trimmed; only confirmPasswordInput supplies the password
									// that gets encrypted.
									String username = fragment.usernameInput.getText().toString();
									String pwd = fragment.confirmPasswordInput.getText().toString();
									String code = fragment.passwordInput.getText().toString().trim();
									fragment.resultCallback.register(username, code, FormatUtils.encrypt(pwd));
								}
							}
						}
					}
				}
			}
		}
	}
}
