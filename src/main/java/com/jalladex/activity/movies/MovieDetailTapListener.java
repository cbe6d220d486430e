/*
 * On tap, opens the cinema list for whatever selectedCinemaMovie holds on MovieDetail at that
 * moment.
 */
package com.jalladex.activity.movies;

import android.view.View;

final class MovieDetailTapListener implements View.OnClickListener {
    final MovieDetail detail;

    MovieDetailTapListener(MovieDetail movieDetail) {
        this.detail = movieDetail;
    }

    @Override
    public final void onClick(View view) {
        detail.openCinemaList(detail.selectedCinemaMovie);
    }
}
