/*
 * Touch handler for the next-page area that turns a leftward drag into a move to the next cinema
 * page. It shares touchDownX, deltaX, scrolling and pageSwitching with the other pager listeners
 * on HomeQuickBuy.
 */
package com.jalladex.activity.quickbuy;

import android.view.MotionEvent;
import android.view.View;

final class ForwardSwipeTouchListener implements View.OnTouchListener {

	final HomeQuickBuy activity;

	ForwardSwipeTouchListener(HomeQuickBuy h) {
		activity = h;
	}

	@Override
	public final boolean onTouch(View v, MotionEvent event) {
		// Returns true on release only if this gesture already switched pages, which consumes the
		// UP so the area's click listener does not advance a second time; a plain tap returns
		// false and reaches NextPageClickListener.
		if (MotionEvent.ACTION_UP == event.getAction()
				|| MotionEvent.ACTION_CANCEL == event.getAction()) {
			if (activity.scrolling) {
				activity.scrolling = false;

				return true;
			} else {
				activity.scrolling = false;
				return false;
			}
		}

		if (activity.cinemas != null && !activity.pageSwitching
				&& !activity.scrolling) {
			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				activity.touchDownX = (int) event.getX();
			}

			if (MotionEvent.ACTION_MOVE == event.getAction()) {
				// deltaX measures movement since the previous MOVE, not since DOWN, because
				// touchDownX is reset each time; e.g. with a 15 px threshold, a move from x=300 to
				// x=280 gives -20 and advances.
				activity.deltaX = (int) event.getX() - activity.touchDownX;
				activity.touchDownX = (int) event.getX();

				if (activity.deltaX < -activity.swipeThreshold) {
					if (activity.cinemas != null
							&& activity.currentIndex < activity.cinemas.size() - 1) {
						activity.pageSwitching = true;
						activity.scrolling = true;

						activity.viewPager.setCurrentItem(
								activity.currentIndex + 1, true);
						return true;
					}
				}
			}

			return false;
		}

		// While a switch is settling or a gesture has already switched, every event other than a
		// release is consumed.
		return true;
	}

}
