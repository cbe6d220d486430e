package com.jalladex.activity.cinemas;

import android.view.ViewTreeObserver;

/**
 * Records the list header height as topHeight once layout has given it a size.
 */
final class LayoutReadyListener implements ViewTreeObserver.OnGlobalLayoutListener {
    private final HomeCinemaList activity;

    LayoutReadyListener(final HomeCinemaList activity) {
        this.activity = activity;
    }

    @SuppressWarnings("deprecation")
    @Override
    public final void onGlobalLayout() {
        this.activity.topHeight = this.activity.listHeaderLayout.getHeight();
        // Height is 0 before the first layout, so the listener stays registered until a positive
        // height appears.
        if (this.activity.topHeight > 0) {
            this.activity.listHeaderLayout.getViewTreeObserver().removeGlobalOnLayoutListener(
                    this);
        }
    }
}
