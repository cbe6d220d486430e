package com.jalladex.activity.movies;

import com.jalladex.widget.photoview.PhotoListener;

/**
 * Long press on a page of the stage-photo pager: offers to save the current photo.
 */
final class PhotoPagerClickListener implements PhotoListener {
    final MovieStagePhoto photo;

    PhotoPagerClickListener(MovieStagePhoto moviePhoto) {
        this.photo = moviePhoto;
    }

    @Override
    public final void onPhotoLongClick() {
        photo.showSaveDialog();
    }
}
