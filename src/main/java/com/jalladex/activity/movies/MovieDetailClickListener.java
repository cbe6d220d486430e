/*
 * On click, opens the cinema list for MovieDetail's selectedCinemaMovie, which is read when the
 * click happens, not when the listener is created.
 */
package com.jalladex.activity.movies;

import android.view.View;

final class MovieDetailClickListener implements View.OnClickListener {
    final MovieDetail detail;

    MovieDetailClickListener(MovieDetail movieDetail) {
        this.detail = movieDetail;
    }

    @Override
    public final void onClick(View view) {
        detail.openCinemaList(detail.selectedCinemaMovie);
    }
}
