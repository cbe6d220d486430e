/*
 * Ends each slide of the login screen's two-image slideshow: it hides one image and schedules the
 * next step on slideHandler.
 */
package com.jalladex.activity.login;

import android.view.animation.Animation;

final class SlideAnimationListener implements Animation.AnimationListener {
    final MyAccountLoginLeying owner;

    SlideAnimationListener(MyAccountLoginLeying owner) {
        this.owner = owner;
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        // Even slideIndex hides firstImage, odd hides secondImage; 8 is View.GONE. Example:
        // slideIndex 4 hides firstImage and later sends message 5.
        if (this.owner.slideIndex % 2 == 0) {
            this.owner.firstImage.setVisibility(8);
        } else {
            this.owner.secondImage.setVisibility(8);
        }
        // The next message's what value is slideIndex + 1, sent after slideIntervalMs.
        this.owner.slideHandler.sendEmptyMessageDelayed(this.owner.slideIndex + 1, this.owner.slideIntervalMs);
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }

    @Override
    public final void onAnimationStart(Animation animation) {
    }
}
