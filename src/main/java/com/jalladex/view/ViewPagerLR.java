/*
 * A ViewPager that ignores touch drags while swipeEnabled is false. Nothing in the class changes
 * that field, so pages change only through setCurrentItem. The remaining overrides simply delegate
 * to ViewPager.
 */
package com.jalladex.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * A ViewPager whose touch swiping is disabled.
 */
public class ViewPagerLR extends ViewPager {
	private boolean swipeEnabled = false;

	public ViewPagerLR(final Context context, final AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean onInterceptTouchEvent(final MotionEvent event) {
		if (swipeEnabled) {
			return super.onInterceptTouchEvent(event);
		}
		// Returning false lets touch events go to the page's children instead of starting a swipe.
		return false;
	}

	@Override
	public boolean onTouchEvent(final MotionEvent event) {
		if (swipeEnabled) {
			return super.onTouchEvent(event);
		}
		// Returning false leaves the touch unconsumed, so the pager never scrolls under a finger.
		return false;
	}

	@Override
	public void scrollTo(final int x, final int y) {
		super.scrollTo(x, y);
	}

	@Override
	public void setCurrentItem(final int item) {
		super.setCurrentItem(item);
	}

	@Override
	public void setCurrentItem(final int item, final boolean smoothScroll) {
		super.setCurrentItem(item, smoothScroll);
	}
}
