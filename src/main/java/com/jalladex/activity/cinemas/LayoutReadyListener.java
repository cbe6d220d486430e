package com.jalladex.activity.cinemas;

import android.view.ViewTreeObserver;

/**
 * Records the top bar height once layout has given it a size.
 */
final class LayoutReadyListener implements ViewTreeObserver.OnGlobalLayoutListener {
    private final HomeCinemaList activity;

    LayoutReadyListener(final HomeCinemaList activity) {
        this.activity = activity;
    }

    @SuppressWarnings("deprecation")
    @Override
    public final void onGlobalLayout() {
        this.activity.topBarHeight = this.activity.topBar.getHeight();
        // Height is 0 before the first layout, so the listener stays registered until a positive
        // height appears.
        if (this.activity.topBarHeight > 0) {
            this.activity.topBar.getViewTreeObserver().removeGlobalOnLayoutListener(
                    this);
        }
    }
}
