/*
 * Click handler for the movie list screen. Whatever view was clicked, it passes the activity and
 * its base root layout to zoomImageFromThumb.
 */
package com.jalladex.activity.movies;

import android.view.View;

import com.jalladex.R;

final class MoviesClickListener implements View.OnClickListener {
	
	final HomeMoviesListActivity outerActivity;
	
	MoviesClickListener(HomeMoviesListActivity activity) {
		outerActivity = activity;
	}

	@Override
	public final void onClick(View v) {
		HomeMoviesListActivity.zoomImageFromThumb(outerActivity, outerActivity.findViewById(R.id.activity_base_rootLayout));
	}
}
