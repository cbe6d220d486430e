/*
 * Tapping the captcha image calls login directly with the account, the encoded password and the
 * captcha text. It skips the empty-field checks that LoginButtonClickListener makes.
 */
package com.jalladex.activity.login;

import android.view.View;

import com.jalladex.utils.FormatUtils;

final class LoginAccountClickListener implements View.OnClickListener {
	final UserLoginFragment fragment;

	LoginAccountClickListener(UserLoginFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View view) {
		fragment.loginCallback.login(fragment.accountInput.getText().toString(),
				FormatUtils.encode(fragment.passwordInput.getText().toString()),
				fragment.captchaInput.getText().toString());
	}
}
