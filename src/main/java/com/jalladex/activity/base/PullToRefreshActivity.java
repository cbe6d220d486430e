/*
 * Extends HandlerActiviy's switching between loading, error and content views with a
 * pull-to-refresh scroll view. Each state change from the superclass also hides or shows
 * refreshLayout, so the refreshable content appears only once loading finishes. Subclasses call
 * bindRefreshViews after setting their layout and override onPullRefresh.
 */
package com.jalladex.activity.base;

import android.os.Bundle;
import android.view.View;

import com.jalladex.R;
import com.jalladex.utils.http.BaseRequest;
import com.jalladex.view.MyScrollView;
import com.jalladex.widget.pulltorefresh.library.PullToRefreshScrollView;

public class PullToRefreshActivity extends HandlerActiviy {
	public PullToRefreshScrollView refreshLayout;
	public MyScrollView scrollView;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	public void stopRefresh() {
		this.refreshLayout.onRefreshComplete();
	}

	public void onPullRefresh() {

	}

	@Override
	public final void showErrorView(String title, String message, BaseRequest requestTag) {
		super.showErrorView(title, message, requestTag);
		refreshLayout.setVisibility(View.GONE);

	}

	public final void showErrorViewHidingRefresh(String title, String message, int drawableId, BaseRequest requestTag) {
		super.showErrorViewWithIcon(title, message, drawableId, requestTag);
		refreshLayout.setVisibility(View.GONE);
	}

	@Override
	public final void showLoading() {
		super.showLoading();
		refreshLayout.setVisibility(View.GONE);
	}

	@Override
	public final void hideLoading() {
		super.hideLoading();
		refreshLayout.setVisibility(View.VISIBLE);
	}

	/**
	 * Binds the base views too, so subclasses call this instead of bindViews. refreshLayout must
	 * be set before any show or hide method runs, or those calls throw.
	 */
	protected final void bindRefreshViews() {

		super.bindViews();

		this.refreshLayout = (PullToRefreshScrollView) findViewById(R.id.content_view);

		this.refreshLayout.setOnRefreshListener(new ScrollRefreshListener(this));

		this.scrollView = (MyScrollView) refreshLayout.getRefreshableView();
	}

}
