/*
 * Click handler that opens MyAccountServiceAgreement from the register screen, which serves both
 * as the Intent's Context and as the object that starts the new activity.
 */
package com.jalladex.activity.login;

import android.content.Intent;
import android.view.View;

import com.jalladex.activity.myaccount.MyAccountServiceAgreement;

final class AccountRegisterAgreementListener implements View.OnClickListener {
	final MyAccountLeyingRegister fragment;

	AccountRegisterAgreementListener(MyAccountLeyingRegister fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(fragment, MyAccountServiceAgreement.class);
		fragment.startActivity(intent);
	}
}
