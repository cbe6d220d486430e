/*
 * Deferred end of showing the map panel: after the grow animation it switches the toggle button to
 * its shown-state image and calls initCinemaOverlay on the activity.
 */
package com.jalladex.activity.cinemas;

import com.jalladex.R;

final class ShowPanelRunnable implements Runnable {
    private final MapPanelToggleListener parent;

    ShowPanelRunnable(final MapPanelToggleListener p) {
        this.parent = p;
    }

    @Override
    public final void run() {
        this.parent.activity
                   .mapToggleButton.setImageResource(R.drawable.app_search_show);
        this.parent.activity.initCinemaOverlay();
    }
}
