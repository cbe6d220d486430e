/*
 * Checks the phone number typed in usernameInput before a verification code is requested. Empty
 * input shows reminder1 and a non-mobile number shows reminder3. Only a valid number reaches
 * errorCallback.send, together with the literal "1".
 */
package com.jalladex.activity.login;

import android.view.View;

import com.jalladex.R;
import com.jalladex.utils.PhoneNumberUtil;

final class AccountRegisterSendCodeListener implements View.OnClickListener {
	final MyAccountLeyingRegister fragment;

	AccountRegisterSendCodeListener(MyAccountLeyingRegister fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		if (fragment.usernameInput.getText().toString().length() == 0) {
			fragment.showInputError(fragment.getString(R.string.myaccount_login_register_reminder1), fragment.usernameInput);
		} else {
			if (!PhoneNumberUtil.isMobileNumber(fragment.usernameInput.getText().toString())) {
				fragment.showInputError(fragment.getString(R.string.myaccount_login_register_reminder3), fragment.usernameInput);
			} else {
				fragment.errorCallback.send(fragment.usernameInput.getText().toString(), "1");
			}
		}
	}
}
