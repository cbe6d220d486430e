/*
 * Opens MyAccountServiceAgreement from the register fragment, using the fragment's activity both
 * as the Intent's Context and as the object that starts it.
 */
package com.jalladex.activity.login;

import android.content.Intent;
import android.view.View;

import com.jalladex.activity.myaccount.MyAccountServiceAgreement;

final class RegisterAgreementListener implements View.OnClickListener {
	final UserRegisterFragment fragment;

	RegisterAgreementListener(UserRegisterFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(fragment.activity, MyAccountServiceAgreement.class);
		fragment.activity.startActivity(intent);
	}
}
