/*
 * Handles the what-0 ticks posted by AccountRegisterCountdownRunnable on the thread whose Looper
 * this Handler was created with. While isCodeSent is true it disables submitButton behind a
 * seconds label; otherwise it restores the prompt and accepts clicks.
 */
package com.jalladex.activity.login;

import android.os.Handler;
import android.os.Message;

final class AccountRegisterCountdownHandler extends Handler {
	final MyAccountLeyingRegister fragment;

	AccountRegisterCountdownHandler(MyAccountLeyingRegister fragment) {
		this.fragment = fragment;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
			if (fragment.isCodeSent) {
				// countdownSeconds counts 100 ms ticks, so 45 ticks left shows 45/10+1 = 5
				// seconds.
				fragment.submitButton.setText((fragment.countdownSeconds / 10 + 1) + "秒后重新获取");
				fragment.submitButton.setClickable(false);
			} else {
				fragment.submitButton.setText("获取验证码");
				fragment.submitButton.setClickable(true);
			}
			break;
		}
	}
}
