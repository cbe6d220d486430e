/*
 * Stores the selected photo view's tag as galleryImageId. The tag must be an Integer; a null tag
 * throws when it is unboxed.
 */
package com.jalladex.activity.movies;

import android.view.View;

import com.jalladex.widget.photoview.OnPhotoSelectListener;

final class PhotoTagSelectListener implements OnPhotoSelectListener {
    final MovieStagePhoto photo;

    PhotoTagSelectListener(MovieStagePhoto moviePhoto) {
        this.photo = moviePhoto;
    }

    @Override
    public final void onPhotoSelect(View view) {
        photo.galleryImageId = (Integer) view.getTag();
    }
}
