/*
 * Draws a bar one page wide whose left edge follows the pager's scroll position, and relays every
 * page callback to an optional second listener. The indicator registers itself on the pager.
 * currentPage and positionOffset, updated by the callbacks, are the only state onDraw reads.
 */
package com.jalladex.view.viewpagerindicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

/**
 * A line under the current page of a ViewPager, one page wide, that follows the scrolling. Page
 * changes are passed on to the listener set with setOnPageChangeListener.
 */
public class UnderlinePageIndicator extends View implements ViewPager.OnPageChangeListener {
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private ViewPager viewPager;
	private ViewPager.OnPageChangeListener listener;
	private int currentPage;
	/**
	 * Fraction (0 to under 1) of the way from currentPage towards the next page, as reported by
	 * onPageScrolled.
	 */
	private float positionOffset;

	public UnderlinePageIndicator(Context context) {
		this(context, null);
	}

	public UnderlinePageIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
		paint.setColor(0xff33b5e5);
	}

	/** Colour of the line. */
	public void setTextColor(int color) {
		paint.setColor(color);
		invalidate();
	}

	public void setViewPager(ViewPager pager) {
		// Returning early for the same pager keeps the indicator from registering on it twice. The
		// pager passed in must not be null.
		if (viewPager == pager) {
			return;
		}
		if (viewPager != null) {
			viewPager.removeOnPageChangeListener(this);
		}
		viewPager = pager;
		viewPager.addOnPageChangeListener(this);
		// Starts at the pager's current page, so the bar is right before any scroll callback
		// arrives.
		currentPage = viewPager.getCurrentItem();
		invalidate();
	}

	public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
		this.listener = listener;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (viewPager == null) {
			return;
		}
		PagerAdapter adapter = viewPager.getAdapter();
		int count = adapter == null ? 0 : adapter.getCount();
		if (count == 0) {
			return;
		}
		// The width inside the padding is split evenly among the pages. At width 300, no padding
		// and 3 pages, each slot is 100.
		float pageWidth = (getWidth() - getPaddingLeft() - getPaddingRight()) / (float) count;
		// With currentPage 1 and offset 0.5, left = 100 * 1.5 = 150, so the bar spans 150 to 250,
		// halfway between pages 1 and 2.
		float left = getPaddingLeft() + pageWidth * (currentPage + positionOffset);
		canvas.drawRect(left, getPaddingTop(), left + pageWidth, getHeight() - getPaddingBottom(), paint);
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		currentPage = position;
		this.positionOffset = positionOffset;
		invalidate();
		if (listener != null) {
			listener.onPageScrolled(position, positionOffset, positionOffsetPixels);
		}
	}

	@Override
	public void onPageSelected(int position) {
		currentPage = position;
		// Clearing the offset snaps the bar onto the selected page's slot.
		positionOffset = 0;
		invalidate();
		if (listener != null) {
			listener.onPageSelected(position);
		}
	}

	@Override
	public void onPageScrollStateChanged(int state) {
		if (listener != null) {
			listener.onPageScrollStateChanged(state);
		}
	}
}
