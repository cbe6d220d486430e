/*
 * Promotion list request bound to the home activity list screen, whose outcome callbacks update
 * that screen. A start with no data shows a loader, and a result shows either the list or an error
 * view that is given this request. Every outcome except start ends the pull-to-refresh gesture.
 */
package com.jalladex.activity;

import com.jalladex.activity.base.HandlerActiviy;
import com.jalladex.utils.LogUtil;
import com.jalladex.utils.ToastUtils;
import com.jalladex.utils.request.PromotionListRequest;

final class HomeActivityListParseCallback extends PromotionListRequest {
	final HomeActivityList list;

	HomeActivityListParseCallback(HomeActivityList list, HandlerActiviy context) {
		super(context);
		this.list = list;
	}

	@Override
	public final void onStart() {
		// The loading view appears only while no promotions are held, so a refresh over a filled
		// list keeps the list on screen.
		if (promotions.size() == 0) {
			list.showLoading();
		}
	}

	@Override
	public final void onSuccess() {
		LogUtil.logDebug("", "A3_30_PromotionList   onParseFinish");
		if (promotions.size() == 0) {
			list.showErrorView("暂无活动", "", this);
		} else {
			list.refreshListView();
			list.hideProgressDialog();
			list.hideLoading();
		}
		list.refreshLayout.onRefreshComplete();
	}

	@Override
	public final void onCacheLoaded() {
		// Cached data goes through the same path as a network success, including ending the
		// refresh gesture.
		this.onSuccess();
	}

	@Override
	public final void onError() {
		list.showErrorView(this.tip, this.appId, this);
		list.refreshLayout.onRefreshComplete();
	}

	@Override
	public final void onEmpty() {
		list.hideProgressDialog();
		// With a list already shown, an empty reply is only a toast. With nothing shown, the error
		// view takes the screen.
		if (promotions.size() == 0) {
			list.showErrorView(this.message, this.appId, this);
		} else {
			ToastUtils.showToast(list, this.message);
		}
		list.refreshLayout.onRefreshComplete();
	}

	@Override
	public final void onFallback() {
		list.hideProgressDialog();
		list.showErrorView(this.channel, this.appId, this);
		list.refreshLayout.onRefreshComplete();
	}
}
