/*
 * Grid tap handler of MovieStagePhoto; the tapped position becomes the gallery index.
 */
package com.jalladex.activity.movies;

import android.view.View;
import android.widget.AdapterView;

final class PhotoGridItemClickListener implements AdapterView.OnItemClickListener {
    final MovieStagePhoto photo;

    PhotoGridItemClickListener(MovieStagePhoto moviePhoto) {
        this.photo = moviePhoto;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Selects the tapped thumbnail and forces mode 1 before the redraw.
        photo.galleryImageId = position;
        // displayMode is static, so the mode is shared by every MovieStagePhoto.
        MovieStagePhoto.displayMode = 1;
        // Background and gallery are redrawn only after index and mode are set.
        photo.updateBackground();
        MovieStagePhoto.refreshGallery(photo);
    }
}
