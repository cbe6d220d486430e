package com.jalladex.activity.ticketpay;

import android.os.Message;

/**
 * Background tick source for the payment countdown; messages carry what 101 for the handler.
 */
final class TimerTickRunnable implements Runnable {
  final OrderPayActivity activity;

  TimerTickRunnable(OrderPayActivity activity) {
    this.activity = activity;
  }

  @Override
  public void run() {
    // Posts a tick to the activity's handler once a second while the countdown runs.
    while (activity.countingDown) {
      try {
        Thread.sleep(1000);
        Message msg = new Message();
        msg.what = 101;
        activity.mainHandler.sendMessage(msg);
      } catch (InterruptedException e) {
        e.printStackTrace();
      }
    }
  }
}
