/*
 * Requests a code for the number in accountInput only when PhoneNumberUtil accepts it, sending the
 * literal "2" through resultCallback.send. A rejected input gets one message when it is empty and
 * a different one when it is not.
 */
package com.jalladex.activity.login;

import android.view.View;

import com.jalladex.utils.PhoneNumberUtil;

final class ForgetSendCodeListener implements View.OnClickListener {
	final MyAccountForgetLeyingPW fragment;

	ForgetSendCodeListener(MyAccountForgetLeyingPW fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		if (!PhoneNumberUtil.isMobileNumber(fragment.accountInput.getText().toString())) {
			if (fragment.accountInput.getText().toString().length() == 0) {
				fragment.showInputError("请输入手机号", fragment.accountInput);
			} else {
				fragment.showInputError( "请输入正确的手机号", fragment.accountInput);
			}

		} else {
			fragment.resultCallback.send(fragment.accountInput.getText().toString(), "2");
		}
	}
	
}
