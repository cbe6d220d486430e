/*
 * Connects the pull-to-refresh scroll view to the activity. Pulling down reloads through
 * onPullRefresh, while pulling up only calls stopRefresh and loads nothing.
 */
package com.jalladex.activity.base;

import com.jalladex.view.MyScrollView;
import com.jalladex.widget.pulltorefresh.library.OnRefreshListener;

final class ScrollRefreshListener implements OnRefreshListener<MyScrollView> {
    
	final PullToRefreshActivity activity;
	
	ScrollRefreshListener(PullToRefreshActivity activity) {
		this.activity = activity;
	}

    @Override
	public final void onPullDownToRefresh() {
        activity.onPullRefresh();
    }
	
	@Override
	public final void onPullUpToRefresh() {
		activity.stopRefresh();
	}
}
