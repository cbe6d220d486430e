/*
 * Background loop that posts message 101 to the activity's handler about once per second for as
 * long as timerRunning stays true.
 */
package com.jalladex.activity.ticketpay;

import android.os.Message;

final class CountdownRunnable implements Runnable {
	final OrderPayActivity activity;

	CountdownRunnable(OrderPayActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		// The flag is read once per pass, so clearing it stops the loop within about a second.
		while (activity.timerRunning) {
			try {
				Thread.sleep(1000L);
				Message msg = new Message();
				msg.what = 101;
				activity.handler.sendMessage(msg);
			} catch (InterruptedException e1) {
				e1.printStackTrace();
			}
		}
	}
}
