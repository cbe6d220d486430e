/*
 * On each global layout pass, measures how much screen height lies below the top of moviesPager
 * and stores it as defaultListHeight.
 */
package com.jalladex.activity.movies;

import android.view.View;
import android.view.ViewTreeObserver;

import com.jalladex.activity.base.BaseActivity;
import com.jalladex.utils.LogUtil;

final class MoviesLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
	
	final HomeMoviesListActivity outerActivity;
	
	MoviesLayoutListener(HomeMoviesListActivity activity) {
		outerActivity = activity;
	}

	@Override
	public final void onGlobalLayout() {
		final View titleView = outerActivity.moviesPager;
		final int[] location1 = new int[2];
		titleView.getLocationOnScreen(location1);
		LogUtil.logError(outerActivity.TAG, "location = " + location1[0] + " = " + location1[1]);
		// For example, a screen 1920 pixels high with the pager's top at y 600 gives 1320.
		outerActivity.defaultListHeight = BaseActivity.screenHeight - location1[1];
	}
}
