package com.jalladex.activity.quickbuy;

import android.view.View;

/**
 * Starts a new location request. LocationListener then loads cinemas or shows the error again.
 */
final class RetryLocationListener implements View.OnClickListener {
	final HomeQuickBuy activity;

	RetryLocationListener(HomeQuickBuy m) {
		activity = m;
	}

	@Override
	public final void onClick(View v) {
		activity.locationClient.registerLocationListener(activity.locationListener);
		activity.locationClient.start();
		// start() asks nothing of a client the splash already started
		activity.locationClient.requestLocation();
	}
}
