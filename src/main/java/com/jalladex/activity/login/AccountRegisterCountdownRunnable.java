/*
 * Background loop that runs while isCounting stays true and wakes every 100 ms to post a what-0
 * redraw to the screen's handler. While isCodeSent is true it also decrements countdownSeconds and
 * calls stopCountdown once the count reaches zero.
 */
package com.jalladex.activity.login;

import android.os.Message;

final class AccountRegisterCountdownRunnable implements Runnable {
	final MyAccountLeyingRegister fragment;

	AccountRegisterCountdownRunnable(MyAccountLeyingRegister fragment) {
		this.fragment = fragment;
	}

	@Override
	public void run() {
		while (fragment.isCounting) {
			try {
				Thread.sleep(100);
				Message msg = new Message();
				msg.what = 0;
				fragment.handler.sendMessage(msg);

				if (fragment.isCodeSent) {
					fragment.countdownSeconds--;
					if (fragment.countdownSeconds <= 0) {
						fragment.stopCountdown();
					}
				}

			} catch (InterruptedException e) {
				// An interrupt is only logged, and the loop keeps running while isCounting is
				// true.
				e.printStackTrace();
			}
		}
	}
}
