/*
 * Reads the movie stored under R.id.movie_tag on the tapped grid cell and passes it to the
 * activity's openMovieDetail with false, where the list version passes true.
 */
package com.jalladex.activity.movies;

import android.view.View;

import com.jalladex.R;
import com.jalladex.model.CinemaSelection;

final class MovieGridItemClickListener implements View.OnClickListener {
    final MovieGridAdapter adapter;

    MovieGridItemClickListener(MovieGridAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void onClick(View v) {
        adapter.activity.openMovieDetail((CinemaSelection) v.getTag(R.id.movie_tag), false);
    }
}
