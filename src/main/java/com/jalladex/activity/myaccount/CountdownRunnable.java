/*
 * Drives the resend countdown. Every 100 ms it posts message 0 to phine.handler, and while the
 * timer runs it removes one tick from countdownSeconds. When the count reaches zero or below, both
 * flags are cleared, which ends the loop.
 */
package com.jalladex.activity.myaccount;

import android.os.Message;

final class CountdownRunnable implements Runnable {
    final MyAccountChangeBindPhine phine;

    CountdownRunnable(MyAccountChangeBindPhine phine) {
        this.phine = phine;
    }

    @Override
    public final void run() {
        while (this.phine.isCountingDown) {
            try {
                Thread.sleep(100);
                Message message = new Message();
                message.what = 0;
                this.phine.handler.sendMessage(message);
                if (this.phine.isTimerRunning) {
                    this.phine.countdownSeconds--;
                    if (this.phine.countdownSeconds <= 0) {
                        this.phine.isTimerRunning = false;
                        this.phine.isCountingDown = false;
                    }
                }
            } catch (InterruptedException e) {
                // An interrupt is only logged, and the loop keeps running until isCountingDown is
                // false.
                e.printStackTrace();
            }
        }
    }
}
