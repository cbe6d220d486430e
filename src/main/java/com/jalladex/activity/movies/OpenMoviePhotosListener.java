/*
 * Starts MovieStagePhoto for the current movie, passing movieName and movieId as extras. Unlike
 * OpenStagePhotoListener, it sends no galleryImageId.
 */
package com.jalladex.activity.movies;

import android.content.Intent;
import android.view.View;

final class OpenMoviePhotosListener implements View.OnClickListener {
    final MovieDetail detail;

    OpenMoviePhotosListener(MovieDetail movieDetail) {
        this.detail = movieDetail;
    }

    @Override
    public final void onClick(View view) {
        Intent intent = new Intent(detail, MovieStagePhoto.class);
        intent.putExtra("movieName", detail.movieName);
        intent.putExtra("movieId", detail.movieId);
        detail.startActivity(intent);
    }
}
