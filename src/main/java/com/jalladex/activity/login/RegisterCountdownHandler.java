/*
 * Redraws sendCodeButton for each what-0 tick from RegisterCountdownRunnable. While waiting is
 * true it shows the seconds left and ignores clicks; otherwise it shows the short prompt and
 * accepts clicks.
 */
package com.jalladex.activity.login;

import android.os.Handler;
import android.os.Message;

final class RegisterCountdownHandler extends Handler {
	final UserRegisterFragment fragment;

	RegisterCountdownHandler(UserRegisterFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
			if (fragment.waiting) {
				// secondsLeft counts 100 ms ticks, so 45 left shows 45/10+1 = 5.
				fragment.sendCodeButton.setText((fragment.secondsLeft / 10 + 1) + "秒后重新获取");
				fragment.sendCodeButton.setClickable(false);
			} else {
				fragment.sendCodeButton.setText("获取");
				fragment.sendCodeButton.setClickable(true);
			}
			break;
		}
	}
}
