/*
 * Runs the quick-buy animation sequence as a chain of message codes. Code 110 advances
 * locationTimer one step and, once step() returns false, stops the animation and queues 111. Code
 * 111 reveals the back button, 112 plays its hide animation and queues 113 after 1.5 s, and 113
 * closes quick buy.
 */
package com.jalladex.activity.quickbuy;

import android.os.Handler;
import android.os.Message;

final class HomeQuickBuyHandler extends Handler {
    final HomeQuickBuy quickBuy;

    HomeQuickBuyHandler(HomeQuickBuy home_quick_buy) {
        this.quickBuy = home_quick_buy;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 110:
                // stopAnimation runs before 111 is sent to animationHandler, so the button appears
                // only after the steps end.
                if (!this.quickBuy.locationTimer.step()) {
                    HomeQuickBuy.stopAnimation(this.quickBuy);
                    Message finish_msg = new Message();
                    finish_msg.what = 111;
                    this.quickBuy.animationHandler.sendMessage(finish_msg);
                    return;
                }
                return;
            case 111:
                // 0 is View.VISIBLE; the button has to be visible before its show animation
                // starts.
                this.quickBuy.backButton.setVisibility(0);
                this.quickBuy.backButton.startAnimation(this.quickBuy.backShowAnim);
                return;
            case 112:
                this.quickBuy.backButton.startAnimation(this.quickBuy.backHideAnim);
                Message end_msg = new Message();
                end_msg.what = 113;
                // The 1500 ms delay lets the hide animation play before closeQuickBuy runs.
                this.quickBuy.animationHandler.sendMessageDelayed(end_msg, 1500);
                return;
            case 113:
                HomeQuickBuy.closeQuickBuy(this.quickBuy);
                return;
            default:
                return;
        }
    }
}
