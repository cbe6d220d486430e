/*
 * Updates the resend button of MyAccountChangeBindPhine for each message 0 posted by
 * CountdownRunnable. Any other message code is ignored.
 */
package com.jalladex.activity.myaccount;

import android.os.Handler;
import android.os.Message;

import com.jalladex.R;

final class CountdownHandler extends Handler {
    final MyAccountChangeBindPhine phine;

    CountdownHandler(MyAccountChangeBindPhine myAccountChangeBindPhine) {
        this.phine = myAccountChangeBindPhine;
    }

    @Override
    public final void handleMessage(Message message) {
        switch (message.what) {
            case 0:
                if (this.phine.isTimerRunning) {
                    // countdownSeconds counts 100 ms ticks, so dividing by 10 and adding 1 gives
                    // the whole seconds shown. For example, 595 ticks shows 60 and 5 ticks shows
                    // 1.
                    this.phine.confirmButton.setText((this.phine.countdownSeconds / 10) + 1 + "秒后重新获取");
                    this.phine.confirmButton.setClickable(false);
                    return;
                }
                // Once the timer stops, the label, clickability and background of the button are
                // restored.
                this.phine.confirmButton.setText(this.phine.getString(R.string.tip_send_code));
                this.phine.confirmButton.setClickable(true);
                this.phine.confirmButton.setBackgroundResource(R.drawable.ui_login_confirm_button_style);
                return;
            default:
                return;
        }
    }
}
