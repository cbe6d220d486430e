/*
 * Any message delivered here, whatever its what code, starts a new city location attempt through
 * quickBuy.locateCity() on this handler's thread.
 */
package com.jalladex.activity.quickbuy;

import android.os.Handler;
import android.os.Message;

final class LocationRetryHandler extends Handler {
    final HomeQuickBuy quickBuy;

    LocationRetryHandler(HomeQuickBuy home_quick_buy) {
        this.quickBuy = home_quick_buy;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        this.quickBuy.locateCity();
    }
}
