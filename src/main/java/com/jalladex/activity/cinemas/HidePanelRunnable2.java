/*
 * Deferred second half of hiding the map panel: run after the shrink animation, it removes the
 * panel from layout and switches the toggle button to its hidden-state image.
 */
package com.jalladex.activity.cinemas;

import android.view.View;

import com.jalladex.R;

final class HidePanelRunnable2 implements Runnable {
    private final MapPanelToggleListener parent;

    HidePanelRunnable2(final MapPanelToggleListener p) {
        this.parent = p;
    }

    @Override
    public final void run() {
        this.parent.activity
                   .mapPanel.setVisibility(View.GONE);
        this.parent.activity
                   .mapToggleButton.setImageResource(R.drawable.app_search_hide);
    }
}
