package com.jalladex.widget.pulltorefresh.library;

import android.view.View;

/**
 * Callbacks of a pull-to-refresh view whose refreshable view is a V.
 */
public interface OnRefreshListener<V extends View> {
	void onPullDownToRefresh();

	void onPullUpToRefresh();
}
