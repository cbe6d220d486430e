/*
 * A ScrollView that leaves mostly horizontal drags to its children and reports scroll changes.
 * onInterceptTouchEvent adds up horizontal and vertical movement since the last ACTION_DOWN and
 * declines the gesture once horizontal movement is larger. onScrollChanged passes each new
 * vertical offset to the scroll listener. It calls the bottom listener whenever the first child's
 * measured height fits within the scroll offset plus the view's height.
 */
package com.jalladex.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ScrollView;

import com.jalladex.utils.LogUtil;

public class MyScrollView extends ScrollView {

	private OnScrollListener scrollListener;
	private OnScrollBottomListener scrollBottomListener;
	private View contentView;
	/**
	 * The distances are sums of absolute per-event movement since the last ACTION_DOWN; lastX and
	 * lastY hold the previous event's position.
	 */
	private float yDistance, xDistance, lastX, lastY;

	public MyScrollView(Context arg0, AttributeSet arg1) {
		this(arg0, arg1, 0);
	}

	public MyScrollView(Context arg0, AttributeSet arg1, int arg2) {
		super(arg0, arg1, arg2);

	}

	public final void setOnScrollBottomListener(
			OnScrollBottomListener scrollBottomListener) {
		this.scrollBottomListener = scrollBottomListener;
		// The content child is captured only on the first call that finds one, so this must run
		// after the child is added; with no child yet, bottom detection stays off.
		if (contentView == null) {
			contentView = this.getChildAt(0);
		}
	}

	public void setOnScrollListener(OnScrollListener scrollListener) {
		this.scrollListener = scrollListener;
	}

	@Override
	public int computeVerticalScrollRange() {

		return super.computeVerticalScrollRange();
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		float curX, curY;

		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			yDistance = xDistance = 0f;
			lastX = ev.getX();
			lastY = ev.getY();
			break;
		case MotionEvent.ACTION_MOVE:

			curX = ev.getX();
			curY = ev.getY();

			// Example: moves of (+5, +2) and then (-4, +3) give xDistance 9 and yDistance 5, so
			// the gesture is not intercepted.
			xDistance += Math.abs(curX - lastX);
			yDistance += Math.abs(curY - lastY);
			lastX = curX;
			lastY = curY;
			LogUtil.logError("myScrollview", "xDistance=" + xDistance
					+ "yDistance=" + yDistance + " x>y =" + (xDistance > yDistance));
			// Mostly horizontal moves are left to the children
			if (xDistance > yDistance) {
				return false;
			}
		}

		// ACTION_DOWN, other actions and moves that are mostly vertical use ScrollView's own
		// intercept logic.
		return super.onInterceptTouchEvent(ev);
	}

	@Override
	protected void onScrollChanged(int x, int y, int oldX, int oldY) {
		super.onScrollChanged(x, y, oldX, oldY);
		if (scrollListener != null) {
			scrollListener.onScroll(y);
		}

		// Example: content height 2000, scrollY 1200 and view height 800 give 2000 <= 2000, so it
		// fires; it fires again on every later scroll change while at the bottom.
		if (contentView != null
				&& contentView.getMeasuredHeight() <= getScrollY()
						+ getHeight()) {
			if (scrollBottomListener != null) {
				scrollBottomListener.onScrollBottom();
			}
		} else {
			getScrollY();
		}
	}
}
