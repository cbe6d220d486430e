/*
 * Starts MovieStagePhoto at the first photo by passing galleryImageId 0, along with the movie's
 * name and id. It uses plain startActivity, so MovieDetail gets no result back.
 */
package com.jalladex.activity.movies;

import android.content.Intent;
import android.view.View;

final class OpenStagePhotoListener implements View.OnClickListener {
    final MovieDetail detail;

    OpenStagePhotoListener(MovieDetail movieDetail) {
        this.detail = movieDetail;
    }

    @Override
    public final void onClick(View view) {
        Intent intent = new Intent(detail, MovieStagePhoto.class);
        intent.putExtra("galleryImageId", 0);
        intent.putExtra("movieName", detail.movieName);
        intent.putExtra("movieId", detail.movieId);
        detail.startActivity(intent);
    }
}
