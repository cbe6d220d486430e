/*
 * Turns horizontal drags into one-page ViewPager moves through shared activity fields. touchDownX
 * holds the last x seen. swiping blocks further moves until the finger lifts or the gesture is
 * cancelled. switchingPage, which this listener only sets, also blocks moves.
 */
package com.jalladex.activity.quickbuy;

import android.view.MotionEvent;
import android.view.View;

final class SwipeTouchListener implements View.OnTouchListener {
    final HomeQuickBuy quickBuy;

    SwipeTouchListener(HomeQuickBuy home_quick_buy) {
        this.quickBuy = home_quick_buy;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Action 1 (ACTION_UP) or 3 (ACTION_CANCEL) ends the gesture and clears swiping, so the
        // next drag can move a page again.
        if (1 == event.getAction() || 3 == event.getAction()) {
            this.quickBuy.swiping = false;
        } else if (this.quickBuy.cinemas != null && !this.quickBuy.switchingPage && !this.quickBuy.swiping) {
            if (event.getAction() == 0) {
                this.quickBuy.touchDownX = (int) event.getX();
            }
            if (2 == event.getAction()) {
                // The delta is measured from the previous move event, not the down point. For
                // example, x moving from 100 to 140 with a threshold of 30 gives 40, which moves
                // back one page if currentIndex > 0.
                this.quickBuy.touchDeltaX = ((int) event.getX()) - this.quickBuy.touchDownX;
                this.quickBuy.touchDownX = (int) event.getX();
                if (this.quickBuy.touchDeltaX > this.quickBuy.swipeThreshold) {
                    if (this.quickBuy.currentIndex > 0) {
                        this.quickBuy.switchingPage = true;
                        this.quickBuy.swiping = true;
                        this.quickBuy.viewPager.setCurrentItem(this.quickBuy.currentIndex - 1, true);
                    }
                } else if (this.quickBuy.touchDeltaX < (-this.quickBuy.swipeThreshold) && this.quickBuy.currentIndex < this.quickBuy.cinemas.size() - 1) {
                    this.quickBuy.switchingPage = true;
                    this.quickBuy.swiping = true;
                    this.quickBuy.viewPager.setCurrentItem(this.quickBuy.currentIndex + 1, true);
                }
            }
        }
        // Always returns true, so this view consumes every touch event it receives.
        return true;
    }
}
