/*
 * Opens the seat map for one show when its row is tapped. It does so only if the adapter's last
 * bind left show.clickable true.
 */
package com.jalladex.adapter;

import android.view.View;

import com.jalladex.model.CinemaMovieShow;

final class MovieShowClickListener implements View.OnClickListener {
    final MovieShowAdapter adapter;

    MovieShowClickListener(MovieShowAdapter cinemaMovieShowAdapter, CinemaMovieShow cinemamovieshow) {
        adapter = cinemaMovieShowAdapter;
        show = cinemamovieshow;
    }

    final CinemaMovieShow show;

    public final void onClick(View view) {
        if (show.clickable)
            adapter.activity.gotoSeatMap(show);
    }
}
