/*
 * Scroller that gives every scroll the fixed duration of 300, whatever duration the caller asks
 * for; CinemaLoadCallback installs it into the pager by reflection.
 */
package com.jalladex.activity.quickbuy;

import android.content.Context;
import android.view.animation.Interpolator;
import android.widget.Scroller;

public final class FixedDurationScroller extends Scroller {
	final HomeQuickBuy activity;

	private int duration = 300;

	public FixedDurationScroller(HomeQuickBuy m ,Context context,
			Interpolator interpolator) {
		super(context, interpolator);
		
		this.activity = m;
	}

	public final void startScroll(int startX, int startY, int dx, int dy) {
		super.startScroll(startX, startY, dx, dy, duration);
	}

	public final void startScroll(int startX, int startY, int dx, int dy,
			int duration) {
		// The duration argument is replaced by the field, so the pager's own computed duration
		// never takes effect.
		super.startScroll(startX, startY, dx, dy, this.duration);
	}
}
