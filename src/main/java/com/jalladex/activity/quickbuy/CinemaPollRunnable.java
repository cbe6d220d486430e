/*
 * While quickBuy.animating stays true, this loop posts a what=110 message to pollHandler about
 * every 20 ms, so each animation step runs on the handler's thread.
 */
package com.jalladex.activity.quickbuy;

import android.os.Message;

final class CinemaPollRunnable implements Runnable {
    final HomeQuickBuy quickBuy;

    CinemaPollRunnable(HomeQuickBuy home_quick_buy) {
        this.quickBuy = home_quick_buy;
    }

    @Override
    public void run() {
        while (this.quickBuy.animating) {
            try {
                Thread.sleep(20);
                Message poll_msg = new Message();
                poll_msg.what = 110;
                this.quickBuy.pollHandler.sendMessage(poll_msg);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }
}
