/*
 * Repaints the forgot-password fragment's send-code button on the main thread whenever a message
 * with what 0 arrives. It reads the countdown flags and counter that ForgetPwdCountdownRunnable
 * updates from its own thread.
 */
package com.jalladex.activity.login;

import android.os.Handler;
import android.os.Message;

final class ForgetPwdCountdownHandler extends Handler {
    final UserForgetPwdFragment fragment;

    ForgetPwdCountdownHandler(UserForgetPwdFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void handleMessage(Message message) {
        switch (message.what) {
            case 0:
                if (fragment.waiting) {
                    // secondsLeft counts 100 ms ticks, so dividing by 10 and adding 1 rounds up to
                    // whole seconds: 595 shows 60 and 5 shows 1.
                    fragment.sendCodeButton.setText((fragment.secondsLeft / 10 + 1) + "秒后重新获取");
                    fragment.sendCodeButton.setClickable(false);
                } else {
                    fragment.sendCodeButton.setText("获取验证码");
                    fragment.sendCodeButton.setClickable(true);
                }
                break;
            default:
                break;
        }
    }
}
