/*
 * Opens the detail screen for a tapped hot movie. It uses the clicked position to fetch a
 * CinemaSelection from the hot-movies grid adapter and passes it to openMovieDetail with true.
 */
package com.jalladex.activity.movies;

import android.view.View;
import android.widget.AdapterView;

import com.jalladex.model.CinemaSelection;

final class HotMovieItemClickListener implements AdapterView.OnItemClickListener {

	final MovieListLoadCallback callback;

	HotMovieItemClickListener(MovieListLoadCallback movielistloadcallback) {
		callback = movielistloadcallback;
	}

	@Override
	public final void onItemClick(AdapterView<?> adapterview, View view, int i, long l) {
		CinemaSelection movie = (CinemaSelection) callback.listActivity.hotMoviesGrid.getAdapter().getItem(i);
		callback.listActivity.openMovieDetail(movie, true);
	}
}
