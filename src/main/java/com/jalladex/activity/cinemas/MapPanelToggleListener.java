/*
 * Toggles the map panel with an 800 ms scale animation pivoted on the panel's own top-right
 * corner. Hiding shrinks the panel and posts HidePanelRunnable2 after 800 ms to remove it once the
 * animation ends. Showing makes the panel visible first so the grow animation can be seen, then
 * posts ShowPanelRunnable after 900 ms.
 */
package com.jalladex.activity.cinemas;

import android.view.View;
import android.view.animation.ScaleAnimation;

final class MapPanelToggleListener implements View.OnClickListener {
    /**
     * Package-visible so HidePanelRunnable2 and ShowPanelRunnable can reach the activity through
     * this listener.
     */
    final HomeCinemaList activity;

    MapPanelToggleListener(final HomeCinemaList activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        if (this.activity.mapPanel.getVisibility() == View.VISIBLE) {
            ScaleAnimation anim = new ScaleAnimation(1.0f, 0.0f, 1.0f, 0.0f, 1, 1.0f, 1, 0.0f);
            anim.setDuration(800);
            this.activity.mapPanel.startAnimation(anim);
            // Visibility changes only after the delay, because a panel set to GONE at once would
            // never display the shrink.
            this.activity.mapPanel.postDelayed(new HidePanelRunnable2(this), 800);
        } else {
            this.activity.mapPanel.setVisibility(View.VISIBLE);
            ScaleAnimation anim = new ScaleAnimation(0.0f, 1.0f, 0.0f, 1.0f, 1, 1.0f, 1, 0.0f);
            anim.setDuration(800);
            this.activity.mapPanel.startAnimation(anim);
            this.activity.mapPanel.postDelayed(new ShowPanelRunnable(this), 900);
        }
    }
}
