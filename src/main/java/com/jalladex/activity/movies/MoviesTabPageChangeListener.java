/*
 * Switches the movie list when the tab pager selects a page: page 0 calls showHotMovies(false) and
 * page 1 calls showUpComingMovies(false). Any other position, and all scroll events, are ignored.
 */
package com.jalladex.activity.movies;

import android.support.v4.view.ViewPager;

final class MoviesTabPageChangeListener implements ViewPager.OnPageChangeListener {
	
	final HomeMoviesListActivity outerActivity;

	MoviesTabPageChangeListener(HomeMoviesListActivity activity) {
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
		if (position == 0) {
			outerActivity.showHotMovies(false);
		} else if (position == 1) {
			outerActivity.showUpComingMovies(false);
		}
	}
}
