/*
 * On tap, registers the activity's location listener with its location client again and starts the
 * client, so the user can request a fresh location fix.
 */
package com.jalladex.activity.quickbuy;

import android.view.View;

final class LocationRetryListener implements View.OnClickListener {
    final HomeQuickBuy quickBuy;

    LocationRetryListener(HomeQuickBuy home_quick_buy) {
        this.quickBuy = home_quick_buy;
    }

    @Override
    public void onClick(View arg0) {
        this.quickBuy.locationClient.registerLocationListener(this.quickBuy.locationListener);
        this.quickBuy.locationClient.start();
    }
}
