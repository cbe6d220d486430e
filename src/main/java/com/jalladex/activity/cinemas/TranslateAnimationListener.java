/*
 * Hides two views given with a CinemaDetail once the animation this listener is set on finishes,
 * the same end handling as the movie show list's listener.
 */
package com.jalladex.activity.cinemas;

import android.view.View;
import android.view.animation.Animation;

/**
 * When the animation ends, removes both views from layout. Start and repeat events are ignored.
 */
final class TranslateAnimationListener implements Animation.AnimationListener {
    private final CinemaDetail detail;
    private final View firstView;
    private final View secondView;

    TranslateAnimationListener(final CinemaDetail d, final View v1,
                                  final View v2) {
        this.detail = d;
        this.firstView = v1;
        this.secondView = v2;
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        // Runs on the UI thread at the animation's end only, so both views stay visible throughout
        // the animation.
        this.firstView.setVisibility(View.GONE);
        this.secondView.setVisibility(View.GONE);
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }

    @Override
    public final void onAnimationStart(Animation animation) {
    }
}
