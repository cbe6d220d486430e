/*
 * Keeps MovieStagePhoto.galleryImageId on the selected page. On each selection the previous item
 * is reset first, while galleryImageId still holds the old position, and only then is the new
 * position stored.
 */
package com.jalladex.activity.movies;

import android.support.v4.view.ViewPager;

final class PhotoPageChangeListener implements ViewPager.OnPageChangeListener {
    final MovieStagePhoto photo;

    PhotoPageChangeListener(MovieStagePhoto moviePhoto) {
        this.photo = moviePhoto;
    }

    @Override
    public final void onPageScrollStateChanged(int state) {
    }

    @Override
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public final void onPageSelected(int selectedPosition) {
        photo.galleryAdapter.resetItem(photo.galleryImageId);
        photo.galleryImageId = selectedPosition;
    }
}
