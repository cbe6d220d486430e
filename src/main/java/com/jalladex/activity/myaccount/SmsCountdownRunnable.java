/*
 * Drives the bind-new-phone screen's resend countdown on a background thread: every 100 ms it
 * posts message 0 to the activity's handler.
 */
package com.jalladex.activity.myaccount;

import android.os.Message;

/**
 * 倒计时线程
 */
final class SmsCountdownRunnable implements Runnable {
	final com.jalladex.activity.myaccount.MyAccountBindNewPhine activity;

	SmsCountdownRunnable(MyAccountBindNewPhine paramMyAccountBindNewPhine) {
		super();
		activity = paramMyAccountBindNewPhine;
	}

	@Override
	public final void run() {
		// countingDown is read again on each pass, so clearing it from elsewhere ends the thread
		// after at most one more tick.
		while (activity.countingDown) {
			try {
				java.lang.Thread.sleep(100L);
				Message message = new Message();
				message.what = 0;
				activity.handler.sendMessage(message);
				// Only while sending is locked does the count go down; reaching 0 unlocks sending
				// and ends the loop.
				if (activity.sendCodeLocked) {
					activity.countdownSeconds--;
					if (activity.countdownSeconds <= 0) {
						activity.sendCodeLocked = false;
						activity.countingDown = false;
					}
				}
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
	}
}
