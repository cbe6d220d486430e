/*
 * Opens MyAccountLoginLeying from the register screen; FLAG_ACTIVITY_REORDER_TO_FRONT brings an
 * existing instance in the task forward instead of stacking a new one.
 */
package com.jalladex.activity.login;

import android.content.Intent;
import android.view.View;

final class AccountRegisterLoginListener implements View.OnClickListener {
	final MyAccountLeyingRegister fragment;

	AccountRegisterLoginListener(MyAccountLeyingRegister fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(fragment, MyAccountLoginLeying.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
		fragment.startActivity(intent);
	}
}
