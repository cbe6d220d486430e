/*
 * Updates the quick-buy status text as a CinemaListTask loads cinemas. It shows a loading string
 * on start and passes the loaded cinemas to showCinemas on success. On failure it shows the task's
 * current status, server error or tag text. The status view is visible in every state except a
 * successful load with at least one cinema.
 */
package com.jalladex.activity.quickbuy;

import android.support.v4.app.FragmentActivity;

import com.jalladex.utils.api.CinemaListTask;

final class QuickBuyLoadCallback extends CinemaListTask {
    final HomeQuickBuy quickBuy;

    QuickBuyLoadCallback(HomeQuickBuy home_quick_buy, FragmentActivity fragmentActivity) {
        super(fragmentActivity);
        this.quickBuy = home_quick_buy;
    }

    @Override
    public void onStart() {
        this.quickBuy.statusText.setVisibility(0);
        this.quickBuy.statusText.setText(this.quickBuy.getString(2131099818));
    }

    @Override
    public void onSuccess() {
        // showCinemas is called even when the list is empty.
        HomeQuickBuy.showCinemas(this.quickBuy, this.cinemas);
        // An empty result keeps the status at 0 (VISIBLE) with the empty-result string, while any
        // cinemas set it to 8 (GONE).
        if (this.cinemas.size() == 0) {
            this.quickBuy.statusText.setVisibility(0);
            this.quickBuy.statusText.setText(this.quickBuy.getString(2131099819));
            return;
        }
        this.quickBuy.statusText.setVisibility(8);
    }

    @Override
    public void onError() {
        this.quickBuy.statusText.setVisibility(0);
        this.quickBuy.statusText.setText(currentStatus);
    }

    @Override
    public void onServerError() {
        this.quickBuy.statusText.setVisibility(0);
        this.quickBuy.statusText.setText(errorMessage);
    }

    @Override
    public void onFinishFailed() {
        this.quickBuy.statusText.setVisibility(0);
        this.quickBuy.statusText.setText(tag);
    }
}
