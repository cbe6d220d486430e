/*
 * Reacts to a new selection in a gallery of showtime images. It scrolls the day view back to the
 * top, posts the chosen image to the owning list's main handler with what 100, and then restyles
 * the gallery children so that only the selected one is highlighted. All of its state comes from
 * the MovieShowLoadCallback it was built with: its cinema holds the images, and its list holds the
 * scroll view and the handler.
 */
package com.jalladex.activity.cinemas;

import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RelativeLayout;

import com.jalladex.model.GalleryImage;
import com.jalladex.utils.LogUtil;

final class GalleryItemSelectedListener implements AdapterView.OnItemSelectedListener {
    final MovieShowLoadCallback owner;

    GalleryItemSelectedListener(MovieShowLoadCallback callback) {
        owner = callback;
    }

    @Override
    public final void onItemSelected(AdapterView<?> parentView, View selectedView, int position, long id) {
        // position indexes cinema.showtimes directly, so the adapter must list images in the
        // same order.
        GalleryImage image = owner.cinema.showtimes.get(position);
        LogUtil.logError("onItemSelected", image.movieName + " gallery_movie: position=" + position);
        owner.list.dayScroll.scrollTo(0, 0);

        Message message = new Message();
        message.what = 100;
        message.obj = image;
        owner.list.mainHandler.sendMessage(message);

        // Each visible child is first reset to the plain background with zero padding, which
        // clears the earlier highlight. Every child must be a RelativeLayout whose first child is
        // also a RelativeLayout, or the casts throw.
        for (int i = 0; i < parentView.getChildCount(); ++i) {
            View childView = parentView.getChildAt(i);
            childView.setBackgroundResource(2130968631);
            ((RelativeLayout) ((RelativeLayout) childView).getChildAt(0)).setPadding(0, 0, 0, 0);
        }
        // selectedView can be null, so the highlight background and the 10-pixel padding are
        // applied only when a view exists.
        if (selectedView != null) {
            selectedView.setBackgroundResource(2130968636);
            RelativeLayout innerLayout = (RelativeLayout) ((RelativeLayout) selectedView).getChildAt(0);
            LogUtil.logError("v", innerLayout.toString() + "第二层parent = " + innerLayout.getChildCount());
            innerLayout.setPadding(10, 10, 10, 10);

        }
    }

    @Override
    public final void onNothingSelected(AdapterView<?> parentView) {
    }
}
