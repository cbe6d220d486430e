/*
 * Checks that the phone number, read from passwordInput, is non-empty and is a mobile number,
 * showing reminder1 or reminder3 through showTip when a check fails. Only then does it call
 * sendCodeCallback.requestMobileCode with the literal "1".
 */
package com.jalladex.activity.login;

import android.view.View;

import com.jalladex.R;
import com.jalladex.utils.PhoneNumberUtil;

final class RegisterSendCodeListener implements View.OnClickListener {
	final UserRegisterFragment fragment;

	RegisterSendCodeListener(UserRegisterFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		if (fragment.passwordInput.getText().toString().length() == 0) {
			fragment.showTip(fragment.activity.getString(R.string.myaccount_login_register_reminder1), fragment.passwordInput);
		} else {
			if (!PhoneNumberUtil.isMobileNumber(fragment.passwordInput.getText().toString())) {
				fragment.showTip(fragment.activity.getString(R.string.myaccount_login_register_reminder3), fragment.passwordInput);
			} else {
				fragment.sendCodeCallback.requestMobileCode(fragment.passwordInput.getText().toString(), "1");
			}
		}
	}
}
