/*
 * While counting is true, ticks every 100 ms and posts a what-0 message to countdownHandler,
 * decrementing secondsLeft while waiting is true. At zero it clears waiting itself, so the next
 * tick redraws the button as enabled.
 */
package com.jalladex.activity.login;

import android.os.Message;

final class RegisterCountdownRunnable implements Runnable {
	final UserRegisterFragment fragment;

	RegisterCountdownRunnable(UserRegisterFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void run() {
		while (fragment.counting) {
			try {
				Thread.sleep(100);
				Message msg = new Message();
				msg.what = 0;
				fragment.countdownHandler.sendMessage(msg);

				if (fragment.waiting) {
					fragment.secondsLeft--;
					if (fragment.secondsLeft <= 0) {
						fragment.waiting = false;
					}
				}

			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
	}
}
