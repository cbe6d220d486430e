/*
 * Toggles the static MovieStagePhoto.displayMode between 0 and 1, where any value other than 0
 * becomes 0. It then updates the background and refreshes the gallery, in that order.
 */
package com.jalladex.activity.movies;

import android.view.View;

final class PhotoModeToggleListener implements View.OnClickListener {
    final MovieStagePhoto photo;

    PhotoModeToggleListener(MovieStagePhoto moviePhoto) {
        this.photo = moviePhoto;
    }

    @Override
    public final void onClick(View view) {
        MovieStagePhoto.displayMode = MovieStagePhoto.displayMode == 0 ? 1 : 0;
        photo.updateBackground();
        MovieStagePhoto.refreshGallery(photo);
    }
}
