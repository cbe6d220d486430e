/*
 * Turns a leftward drag on the quick-buy view into a single page advance. It keeps touchDownX and
 * touchDeltaX on the activity between move events. The switchingPage flag, cleared by the page
 * listener, and the swiping flag, cleared on finger-up, allow only one advance per gesture.
 */
package com.jalladex.activity.quickbuy;

import android.view.MotionEvent;
import android.view.View;

final class QuickBuyTouchListener implements View.OnTouchListener {

	QuickBuyTouchListener(HomeQuickBuy quickBuy) {
		this.quickBuy=quickBuy;
	}
	final HomeQuickBuy quickBuy;

	@Override
	public final boolean onTouch(View v, MotionEvent event) {
		// 抬起或取消：结束本次滑动
		if (1 == event.getAction() || 3 == event.getAction()) {
			// Returning true after a swipe consumes the up event, so the view does not handle it
			// further.
			if (this.quickBuy.swiping) {
				this.quickBuy.swiping = false;
				return true;
			}
			this.quickBuy.swiping = false;
			return false;
		}
		// 无数据或切页进行中时消费触摸事件
		if (quickBuy.cinemas == null || quickBuy.switchingPage || quickBuy.swiping) {
			return true;
		}
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			quickBuy.touchDownX = (int) event.getX();
		}

		if (2 == event.getAction()) {
			// The delta is measured from the previous move event, not from touch-down, so the
			// threshold must be crossed within one move step. For example, moves at x=300 and then
			// x=250 give -50.
			quickBuy.touchDeltaX = (int) event.getX() - quickBuy.touchDownX;
			quickBuy.touchDownX = (int) event.getX();

			// 向左滑动超过阈值时切到下一页
			if (quickBuy.touchDeltaX < -quickBuy.swipeThreshold && this.quickBuy.cinemas != null && quickBuy.currentIndex < quickBuy.cinemas.size() - 1) {
				// Both flags block further moves until the pager settles and the finger lifts.
				// Only leftward swipes are handled, and never past the last cinema.
				quickBuy.switchingPage = true;
				quickBuy.swiping = true;
				quickBuy.viewPager.setCurrentItem(quickBuy.currentIndex + 1, true);
				return true;
			}
		}
		return false;
	}
}
