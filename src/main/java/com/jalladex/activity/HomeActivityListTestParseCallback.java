/*
 * Promotion list request for the test screen. A success or cached result refreshes the list or
 * shows the no-data view, while empty and fallback replies hide the dialog and show a message.
 * Each of these paths ends the pull gesture through HomeActivityListTestDelayedRefresh.
 */
package com.jalladex.activity;

import com.jalladex.activity.base.HandlerActiviy;
import com.jalladex.utils.LogUtil;
import com.jalladex.utils.ToastUtils;
import com.jalladex.utils.request.PromotionListRequest;

final class HomeActivityListTestParseCallback extends PromotionListRequest {
	final HomeActivityListTest test;

	HomeActivityListTestParseCallback(HomeActivityListTest test, HandlerActiviy context) {
		super(context);
		this.test = test;
	}

	@Override
	public final void onStart() {
		promotions.size();
	}

	@Override
	public final void onSuccess() {
		LogUtil.logDebug("", "A3_30_PromotionList   onParseFinish");
		if (promotions.size() == 0) {
			test.showNoDataView("暂无活动", "", this);
		} else {
			test.updateList();
			test.hideProgressDialog();
		}
		// After a success the gesture ends two seconds later. The empty and fallback paths instead
		// post it for the next pass of the message loop.
		test.pullListView.postDelayed(new HomeActivityListTestDelayedRefresh(this), 2000L);
	}

	@Override
	public final void onCacheLoaded() {
		this.onSuccess();
	}

	@Override
	public final void onError() {
	}

	@Override
	public final void onEmpty() {
		test.hideProgressDialog();
		// An empty reply shows a toast over an existing list; with nothing on screen it shows
		// the no-data view.
		if (promotions.size() != 0) {
			ToastUtils.showToast(test, this.message);
		} else {
			test.showNoDataView("暂无活动", "", this);
		}
		test.pullListView.post(new HomeActivityListTestDelayedRefresh(this));
	}

	@Override
	public final void onFallback() {
		test.hideProgressDialog();
		// A fallback shows the channel field as a toast whether or not a list is already on
		// screen.
		ToastUtils.showToast(test, this.channel);
		test.pullListView.post(new HomeActivityListTestDelayedRefresh(this));
	}
}
