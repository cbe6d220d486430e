/*
 * Global layout listener that passes the detail screen's current scroll offset to onScroll after
 * each layout pass while registered, so scroll-driven views match the position even when no scroll
 * event fired.
 */
package com.jalladex.activity.cinemas;

import android.view.ViewTreeObserver;

final class ScrollPositionListener implements ViewTreeObserver.OnGlobalLayoutListener {
    private final CinemaDetail detail;

    ScrollPositionListener(final CinemaDetail cinemaDetail) {
        this.detail = cinemaDetail;
    }

    @Override
    public final void onGlobalLayout() {
        this.detail.onScroll(this.detail.scrollView.getScrollY());
    }
}
