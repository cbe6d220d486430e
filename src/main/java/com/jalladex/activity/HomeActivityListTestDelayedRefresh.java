/*
 * Runnable that ends the pull-to-refresh gesture on the test screen's list; its parse callback
 * posts it.
 */
package com.jalladex.activity;

final class HomeActivityListTestDelayedRefresh implements Runnable {
	final HomeActivityListTestParseCallback callback;

	HomeActivityListTestDelayedRefresh(HomeActivityListTestParseCallback callback) {
		this.callback = callback;
	}

	public final void run() {
		callback.test.pullListView.onRefreshComplete();
	}
}
