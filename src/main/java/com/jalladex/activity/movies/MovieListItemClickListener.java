/*
 * Hands the movie stored under R.id.movie_tag on the tapped list row to the activity's
 * openMovieDetail with true, where the grid version passes false.
 */
package com.jalladex.activity.movies;

import android.view.View;

import com.jalladex.R;
import com.jalladex.model.CinemaSelection;

final class MovieListItemClickListener implements View.OnClickListener {
    final MovieListAdapter adapter;

    MovieListItemClickListener(MovieListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void onClick(View v) {
        adapter.activity.openMovieDetail((CinemaSelection) v.getTag(R.id.movie_tag), true);
    }
}
