/*
 * Routes taps on the on-screen back button to onBackPressed, so they pass the same guard as the
 * hardware key.
 */
package com.jalladex.activity.quickbuy;

import android.view.View;

final class BackButtonListener implements View.OnClickListener {
	final HomeQuickBuy activity;

	BackButtonListener(HomeQuickBuy m) {
		activity = m;
	}

	@Override
	public final void onClick(View v) {
		activity.onBackPressed();
	}
}
