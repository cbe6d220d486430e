/*
 * Passes each newly selected page position to setCurrentDot; scroll state and offset events are
 * ignored.
 */
package com.jalladex.activity.movies;

import android.support.v4.view.ViewPager;

final class MoviesPageChangeListener implements ViewPager.OnPageChangeListener {
	
	final HomeMoviesListActivity outerActivity;
	
	MoviesPageChangeListener(HomeMoviesListActivity activity) {
		outerActivity = activity;
	}

	@Override
	public final void onPageScrollStateChanged(int state) {
	}

	@Override
	public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public final void onPageSelected(int position) {
		outerActivity.setCurrentDot(position);
	}
}
