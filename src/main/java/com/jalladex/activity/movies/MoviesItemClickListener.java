/*
 * Opens the detail screen for a tapped cell of the upcoming-movies grid. It reaches the grid
 * through the load callback's activity, not through the adapterView argument, casts the item at
 * that position to CinemaSelection and passes it to openMovieDetail with false.
 */
package com.jalladex.activity.movies;

import android.view.View;
import android.widget.AdapterView;

import com.jalladex.model.CinemaSelection;

final class MoviesItemClickListener implements AdapterView.OnItemClickListener {
	
	final MoviesLoadCallback outerCallback;
	
	MoviesItemClickListener(MoviesLoadCallback callback) {
		outerCallback = callback;
	}

	@Override
	public final void onItemClick(AdapterView<?> adapterView, View view, int position,long id) {
		CinemaSelection _movie = (CinemaSelection) outerCallback.outerActivity.upComingMoviesGrid.getAdapter().getItem(position);
		outerCallback.outerActivity.openMovieDetail(_movie, false);
	}
}
