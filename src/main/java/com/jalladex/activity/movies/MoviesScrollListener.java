/*
 * On every global layout pass, forwards the current vertical scroll offset of the refresh layout's
 * inner MyScrollView to onScroll.
 */
package com.jalladex.activity.movies;

import android.view.ViewTreeObserver;

import com.jalladex.view.MyScrollView;

final class MoviesScrollListener implements ViewTreeObserver.OnGlobalLayoutListener {
	
	final HomeMoviesListActivity outerActivity;
	
	MoviesScrollListener(HomeMoviesListActivity activity) {
		outerActivity = activity;
	}

	@Override
	public final void onGlobalLayout() {
		outerActivity.onScroll(((MyScrollView) outerActivity.refreshLayout.getRefreshableView()).getScrollY());
	}
}
