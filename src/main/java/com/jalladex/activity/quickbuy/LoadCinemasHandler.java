/*
 * Main-thread handler that runs loadCinemas for any message; LocationListener sends it an empty
 * message after a successful fix.
 */
package com.jalladex.activity.quickbuy;

import android.os.Handler;
import android.os.Message;

final class LoadCinemasHandler extends Handler {
	final HomeQuickBuy activity;

	LoadCinemasHandler(HomeQuickBuy m) {
		activity = m;
	}

	@Override
	public final void handleMessage(Message msg) {
		super.handleMessage(msg);
		activity.loadCinemas();
	}
}
