/*
 * Pager adapter with a fixed count of two pages, whose views come from the activity's pageViews
 * list.
 */
package com.jalladex.activity.movies;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

final class MoviesPagerAdapter extends PagerAdapter {
	
	final HomeMoviesListActivity outerActivity;

	MoviesPagerAdapter(HomeMoviesListActivity activity) {
		outerActivity = activity;
	}

	@Override
	public final int getCount() {
		return 2;
	}

	@Override
	public final boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public final Object instantiateItem(ViewGroup view, int position) {
		// The position wraps by pageViews.size(), and the view that is returned is itself the key
		// that isViewFromObject compares by identity.
		int pos = position % outerActivity.pageViews.size();
		view.addView(outerActivity.pageViews.get(pos), 0);
		return outerActivity.pageViews.get(pos);
	}
}
