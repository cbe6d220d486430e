/*
 * Drives a countdown on the add-card screen's confirm text. Each message of type 0 lowers
 * activity.countdownSeconds by one and reposts itself 100 ms later. While the count is above zero
 * the text is disabled and shows a number. At zero it becomes clickable again, with a different
 * label and colour.
 */
package com.jalladex.activity.myaccount;

import android.os.Handler;
import android.os.Message;

/**
 * 倒计时处理
 */
final class CardCountdownHandler  extends Handler {
    final com.jalladex.activity.myaccount.MyAccountAddCard activity;

    CardCountdownHandler(MyAccountAddCard myAccountAddCard) {
        super();
        activity = myAccountAddCard;
    }

    @Override
    public final void handleMessage(Message msg) {
        switch (msg.what) {
        case 0:
            if (activity.countdownSeconds > 0) {
            	activity.countdownSeconds = activity.countdownSeconds - 1;
                // The label is count/10 + 1, so it changes every ten ticks: 25 becomes 24 and
                // shows 3, and 1 becomes 0 and shows 1. The next message finds 0 and takes the
                // else branch.
                activity.confirmText.setText((new StringBuilder(
                        String.valueOf((activity.countdownSeconds / 10) + 1)))
                        .append(activity.getString(2131361803))
                        .toString());
                activity.confirmText.setClickable(false);
                activity.confirmText.setTextColor(activity
                        .getResources().getColor(2130968592));
                // Reposting through activity.handler keeps the loop running until the count
                // reaches zero.
                activity.handler.sendMessageDelayed(
                	activity.handler
                                .obtainMessage(0), 100L);
            } else{
                activity.confirmText.setText(activity
                        .getString(2131361804));
                activity.confirmText.setClickable(true);
                activity.confirmText.setTextColor(activity
                        .getResources().getColor(2130968594));
            }
            break;
        }
        super.handleMessage(msg);
    }
}
