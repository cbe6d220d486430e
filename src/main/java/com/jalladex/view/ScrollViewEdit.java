package com.jalladex.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;
import android.widget.ScrollView;

/**
 * EditText inside a ScrollView: while the text itself can scroll, a touch on it scrolls the text
 * and not the ScrollView set with setScrollView.
 */
public class ScrollViewEdit extends EditText {
	private ScrollView scrollView;

	public ScrollViewEdit(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setScrollView(ScrollView scrollView) {
		this.scrollView = scrollView;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (scrollView != null) {
			boolean canScroll = canScrollVertically(1) || canScrollVertically(-1);
			int action = event.getAction();
			scrollView.requestDisallowInterceptTouchEvent(canScroll
					&& action != MotionEvent.ACTION_UP && action != MotionEvent.ACTION_CANCEL);
		}
		return super.onTouchEvent(event);
	}
}
