/*
 * Background loop started by ForgetPwdSmsCallback.onSuccess. Every 100 ms it posts a what=0
 * message to the fragment's countdownHandler, and while waiting holds it decrements secondsLeft.
 */
package com.jalladex.activity.login;

import android.os.Message;

final class ForgetPwdCountdownRunnable implements Runnable {
    final UserForgetPwdFragment fragment;

    ForgetPwdCountdownRunnable(UserForgetPwdFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        do {
            // Clearing counting is the only way out of the loop. After waiting turns false, ticks
            // keep arriving and the handler shows the reset label.
            if (!fragment.counting)
                break;
            try {
                Thread.sleep(100L);
                Message message = new Message();
                message.what = 0;
                fragment.countdownHandler.sendMessage(message);
                if (fragment.waiting) {
                    fragment.secondsLeft--;
                    // Starting from 600, waiting clears after 600 ticks, about 60 seconds.
                    if (fragment.secondsLeft <= 0)
                        fragment.waiting = false;
                }
            } catch (InterruptedException interruptedexception) {
                // An interrupt only prints the trace; the loop continues with the next check of
                // counting.
                interruptedexception.printStackTrace();
            }
        } while (true);
    }
}
