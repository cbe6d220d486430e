/*
 * Refreshes the send-code button from the owner's state when message 0 arrives, and ignores any
 * other message code.
 */
package com.jalladex.activity.myaccount;

import android.os.Handler;
import android.os.Message;

/**
 * Updates the countdown display on the UI thread.
 */
final class PhoneCountdownHandler extends Handler {
	final MyAccountChangeBindPhine owner;

	PhoneCountdownHandler(MyAccountChangeBindPhine owner) {
		this.owner = owner;
	}

	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
			if (owner.codeSent) {
				// This uses integer division, so a countdown of 595 shows 60 and any value from 0
				// to 9 shows 1.
				owner.sendCodeButton.setText(((owner.countdown / 10) + 1)
						+ "");
				owner.sendCodeButton.setClickable(false);
			} else {
				owner.sendCodeButton.setText("获取验证码");
				owner.sendCodeButton.setClickable(true);
			}
			break;
		}
	}
}
