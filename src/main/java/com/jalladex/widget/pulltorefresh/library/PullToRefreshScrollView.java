/*
 * Places a header label, the scroll view (weighted to fill the rest) and a footer label in a
 * column. The scroll view is the only child that later addView calls reach. Touch interception
 * decides a pull only when the finger has moved past the touch slop and the scroll view is already
 * at the matching edge. After that, onTouchEvent updates the label and fires the listener on
 * release past the threshold. The refreshing flag then blocks any new pull until onRefreshComplete
 * clears it.
 */
package com.jalladex.widget.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalladex.R;
import com.jalladex.view.MyScrollView;

/**
 * Vertical layout holding a MyScrollView (the refreshable view) between a header and a footer
 * label. Children declared in XML are moved into the scroll view. Pulling down at the top calls
 * onPullDownToRefresh, pulling up at the bottom calls onPullUpToRefresh; the labels stay shown
 * until onRefreshComplete.
 */
public class PullToRefreshScrollView extends LinearLayout {
	private final MyScrollView scrollView;
	private final TextView header;
	private final TextView footer;
	private OnRefreshListener<MyScrollView> listener;
	private boolean refreshing;
	private final int touchSlop;
	/**
	 * Pull distance in pixels for a refresh: 60dp, for example 180px at density 3.
	 */
	private final int threshold;
	private float downY;
	/** 1 = pulling down, -1 = pulling up, 0 = none */
	private int pullDirection;

	public PullToRefreshScrollView(Context context) {
		this(context, null);
	}

	public PullToRefreshScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		threshold = (int) (60 * getResources().getDisplayMetrics().density);
		header = createLabel(context);
		footer = createLabel(context);
		scrollView = new MyScrollView(context, null);
		// super.addView is needed because this class's addView sends children into the scroll
		// view, and the layout's own three children must bypass that.
		super.addView(header, -1, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		// Height 0 with weight 1 makes the scroll view take all the space the labels leave.
		super.addView(scrollView, -1, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
		super.addView(footer, -1, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
	}

	private TextView createLabel(Context context) {
		TextView label = new TextView(context);
		label.setGravity(Gravity.CENTER);
		int pad = (int) (12 * getResources().getDisplayMetrics().density);
		label.setPadding(0, pad, 0, pad);
		label.setVisibility(View.GONE);
		return label;
	}

	/**
	 * ViewGroup's other addView overloads, which inflation uses, end in this one, so every child
	 * added after construction lands in the scroll view. The index is ignored.
	 */
	@Override
	public void addView(View child, int index, android.view.ViewGroup.LayoutParams params) {
		// Children from XML go into the scroll view.
		scrollView.addView(child, params);
	}

	public final MyScrollView getRefreshableView() {
		return scrollView;
	}

	public final void setOnRefreshListener(OnRefreshListener<MyScrollView> listener) {
		this.listener = listener;
	}

	public final boolean isRefreshing() {
		return refreshing;
	}

	public final void onRefreshComplete() {
		refreshing = false;
		header.setVisibility(View.GONE);
		footer.setVisibility(View.GONE);
	}

	private boolean atTop() {
		return scrollView.getScrollY() <= 0;
	}

	private boolean atBottom() {
		View child = scrollView.getChildAt(0);
		// At the bottom once scrolled distance plus visible height reaches the content height.
		// Content 1000, view 400, scrollY 600 gives 1000 >= 1000. With no content the view counts
		// as at the bottom.
		return child == null || scrollView.getScrollY() + scrollView.getHeight() >= child.getHeight();
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// While a refresh runs, no new pull can start.
		if (refreshing) {
			return false;
		}
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downY = ev.getY();
			pullDirection = 0;
			break;
		case MotionEvent.ACTION_MOVE:
			float dy = ev.getY() - downY;
			// Content shorter than the view is both at top and bottom, so the finger's direction
			// alone picks the pull.
			if (dy > touchSlop && atTop()) {
				pullDirection = 1;
				// Once intercepted, the rest of the gesture goes to onTouchEvent with
				// pullDirection set.
				return true;
			}
			if (dy < -touchSlop && atBottom()) {
				pullDirection = -1;
				return true;
			}
			break;
		}
		return false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (pullDirection == 0) {
			return super.onTouchEvent(ev);
		}
		// Multiplying by the direction makes dy the distance pulled away from the edge either way.
		// For an upward pull from 500 to 380, dy is 120, under a 180px threshold, so the label
		// still reads "pull".
		float dy = (ev.getY() - downY) * pullDirection;
		TextView label = pullDirection > 0 ? header : footer;
		switch (ev.getAction()) {
		case MotionEvent.ACTION_MOVE:
			label.setVisibility(View.VISIBLE);
			label.setText(dy > threshold ? R.string.pull_to_refresh_release_label_currency
					: R.string.pull_to_refresh_pull_label_currency);
			return true;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			// The direction is copied because pullDirection is cleared before the listener runs.
			int direction = pullDirection;
			pullDirection = 0;
			// Only a release past the threshold refreshes; ACTION_CANCEL never does. The label
			// then stays shown with the refreshing text until onRefreshComplete.
			if (dy > threshold && ev.getAction() == MotionEvent.ACTION_UP) {
				refreshing = true;
				label.setText(R.string.pull_to_refresh_refreshing_label_currency);
				if (listener != null) {
					if (direction > 0) {
						listener.onPullDownToRefresh();
					} else {
						listener.onPullUpToRefresh();
					}
				}
			} else {
				label.setVisibility(View.GONE);
			}
			return true;
		}
		// Any other action during a pull is consumed so the layout keeps the gesture.
		return true;
	}
}
