/*
 * Touch handler for the swipe area that moves the pager one page left or right on a drag and
 * consumes every event it receives.
 */
package com.jalladex.activity.quickbuy;

import android.view.MotionEvent;
import android.view.View;

final class ViewPagerTouchListener implements View.OnTouchListener {
	final HomeQuickBuy activity;

	ViewPagerTouchListener(HomeQuickBuy m) {
		activity = m;
	}

	@Override
	public final boolean onTouch(View view, MotionEvent event) {
		if (MotionEvent.ACTION_UP == event.getAction()
				|| MotionEvent.ACTION_CANCEL == event.getAction()) {

			// Any release or cancel clears the scrolling mark, so the next drag may switch pages
			// again.
			activity.scrolling = false;
			return true;
		}

		if (activity.cinemas != null && !activity.pageSwitching
				&& !activity.scrolling) {
			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				activity.touchDownX = (int) event.getX();
			}

			if (MotionEvent.ACTION_MOVE == event.getAction()) {
				activity.deltaX = (int) event.getX() - activity.touchDownX;
				activity.touchDownX = (int) event.getX();

				// A rightward drag larger than swipeThreshold since the previous MOVE goes back
				// one page, and a leftward one goes forward. The scrolling mark then blocks
				// further switches in the same gesture; e.g. on page 0 a rightward drag does
				// nothing.
				if (activity.deltaX > activity.swipeThreshold) {
					if (activity.currentIndex > 0) {
						activity.pageSwitching = true;
						activity.scrolling = true;

						activity.viewPager.setCurrentItem(
								activity.currentIndex - 1, true);
					}
				} else if (activity.deltaX < -activity.swipeThreshold) {
					// Here cinemas is known to be non-null from the enclosing check, so its size
					// bounds the forward move.
					if (activity.currentIndex < activity.cinemas.size() - 1) {
						activity.pageSwitching = true;
						activity.scrolling = true;

						activity.viewPager.setCurrentItem(
								activity.currentIndex + 1, true);
					}
				}
			}
		}

		return true;
	}
}
