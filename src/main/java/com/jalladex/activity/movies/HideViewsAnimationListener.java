/*
 * Hides MovieDetail's two animation images once an animation ends. Setting them to GONE rather
 * than INVISIBLE also removes them from layout. Start and repeat events are ignored.
 */
package com.jalladex.activity.movies;

import android.view.View;
import android.view.animation.Animation;

final class HideViewsAnimationListener implements Animation.AnimationListener {
    final MovieDetail detail;

    HideViewsAnimationListener(MovieDetail movieDetail) {
        this.detail = movieDetail;
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        this.detail.leftAnimImage.setVisibility(View.GONE);
        this.detail.rightAnimImage.setVisibility(View.GONE);
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }

    @Override
    public final void onAnimationStart(Animation animation) {
    }
}
