/*
 * Pull-to-refresh listener for the test screen; a pull down asks the screen's presenter to
 * refresh.
 */
package com.jalladex.activity;

import com.jalladex.widget.pulltorefresh.library.OnRefreshListener;

final class HomeActivityListTestRefreshListener implements OnRefreshListener {
	final HomeActivityListTest test;

	HomeActivityListTestRefreshListener(HomeActivityListTest test) {
		this.test = test;
	}

	@Override
	public final void onPullRefresh() {
		test.presenter.refresh();
	}

	@Override
	public final void onLoadMore() {
	}
}
