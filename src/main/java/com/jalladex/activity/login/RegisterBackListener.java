/*
 * Back handler that pops the fragment manager's back stack, reversing the last transaction that
 * was added to it.
 */
package com.jalladex.activity.login;

import android.view.View;

final class RegisterBackListener implements View.OnClickListener {
	final UserRegisterFragment fragment;

	RegisterBackListener(UserRegisterFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		fragment.getFragmentManager().popBackStack();
	}
}
