/*
 * Routes a tap on the quick-buy back view to the activity's onBackPressed, reusing its normal back
 * handling.
 */
package com.jalladex.activity.quickbuy;

import android.view.View;

final class BackClickListener implements View.OnClickListener {
    final HomeQuickBuy quickBuy;

    BackClickListener(HomeQuickBuy home_quick_buy) {
        this.quickBuy = home_quick_buy;
    }

    @Override
    public void onClick(View arg0) {
        this.quickBuy.onBackPressed();
    }
}
