/*
 * Main-thread handler that redraws the bind screen's resend-code button for message 0, reading the
 * lock flag and countdown value kept on MyAccountBindNewPhine.
 */
package com.jalladex.activity.myaccount;

import android.os.Handler;
import android.os.Message;

import com.jalladex.R;

final class SmsCountdownHandler extends Handler {
    final MyAccountBindNewPhine activity;

    SmsCountdownHandler(MyAccountBindNewPhine activity1) {
        activity = activity1;
    }

    @Override
    public final void handleMessage(Message msg) {
        switch (msg.what) {
        case 0:
            if (activity.sendCodeLocked) {
                // Uses integer division: a countdownSeconds of 45 shows 1 + 4 = 5 seconds, and
                // values 0 to 9 show 1.
                activity.sendCodeButton.setText((1 + activity.countdownSeconds / 10) + "秒后重新获取");
                activity.sendCodeButton.setClickable(false);
            } else {
                activity.sendCodeButton.setText(activity.getString(R.string.get_code_again_03_msg));
                activity.sendCodeButton.setClickable(true);
                activity.sendCodeButton.setBackgroundResource(R.drawable.login_btn_selector);
            }
            break;
        }
    }
}
