/*
 * A Scroller for the quick-buy pager that ignores the requested duration. Both startScroll
 * overloads forward to the five-argument base method with scrollDuration, so every scroll started
 * through it lasts 300 ms.
 */
package com.jalladex.activity.quickbuy;

import android.content.Context;
import android.view.animation.Interpolator;
import android.widget.Scroller;

public final class QuickBuyScroller extends Scroller {
	final HomeQuickBuy quickBuy;

	public QuickBuyScroller(HomeQuickBuy quickBuy, Context paramContext, Interpolator paramInterpolator) {
		super(paramContext, paramInterpolator);
		this.quickBuy=quickBuy;
	}

	/**
	 * The four-argument form would otherwise use the base default duration. Routing it here keeps
	 * it at scrollDuration as well.
	 */
	@Override
	public final void startScroll(int startX, int startY, int dx, int dy) {
		super.startScroll(startX, startY, dx, dy, scrollDuration);
	}

	// 忽略传入的时长，始终使用固定滚动时长
	@Override
	public final void startScroll(int startX, int startY, int dx, int dy, int duration) {
		super.startScroll(startX, startY, dx, dy, scrollDuration);
	}

	private int scrollDuration = 300;
}
