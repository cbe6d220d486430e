/*
 * Clears the nickname field's hint on every focus change, whether focus is gained or lost.
 */
package com.jalladex.activity.myaccount;

import android.view.View;

final class NicknameFocusListener implements View.OnFocusChangeListener {
	final MyAccountChangeNickname owner;

	NicknameFocusListener(MyAccountChangeNickname owner) {
		this.owner = owner;
	}

	@Override
	public final void onFocusChange(View v, boolean hasFocus) {
		owner.nicknameInput.setHint("");
	}
}
