/*
 * Hides two views given with a CinemaMovieShowList once the animation this listener is set on
 * finishes.
 */
package com.jalladex.activity.cinemas;

import android.view.View;
import android.view.animation.Animation;

/**
 * When the animation ends, removes both given views from layout. Start and repeat events are
 * ignored.
 */
final class SwitchAnimationListener
        implements
        android.view.animation.Animation.AnimationListener {
    private final CinemaMovieShowList list;
    private final View firstView;
    private final View secondView;

    SwitchAnimationListener(final CinemaMovieShowList cinemaMovieShowList,
                               final View v1, final View v2) {
        // v1 and v2 are both hidden at the end; neither has to be the view that is being animated.
        this.list = cinemaMovieShowList;
        this.firstView = v1;
        this.secondView = v2;
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        // Animation callbacks run on the UI thread, so the views can be changed here directly;
        // nothing changes while the animation runs.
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
