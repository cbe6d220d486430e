/*
 * Keeps the title strip in step with the pager. Each selected page slides the strip so that the
 * chosen cinema's cell sits at the left and repaints the cell colors. Scroll callbacks clear
 * pageSwitching once a page settles.
 */
package com.jalladex.activity.quickbuy;

import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.support.v4.view.ViewPager;

import com.jalladex.activity.R;
import com.jalladex.utils.AppTheme;
import com.jalladex.utils.LogUtil;

final class PageChangeListener implements ViewPager.OnPageChangeListener {

	final HomeQuickBuy activity;

	PageChangeListener(HomeQuickBuy m) {
		activity = m;
	}

	@Override
	public final void onPageScrollStateChanged(int arg0) {
		LogUtil.logDebug(activity.tag, "onPageScrollStateChanged:" + arg0);
	}

	@Override
	public final void onPageScrolled(int arg0, float arg1, int arg2) {
		LogUtil.logDebug(activity.tag, "onPageScrollStateChanged:" + arg0 + "  arg2:" + arg2);
		// A pixel offset of 0 means the pager rests exactly on a page, which ends the switch begun
		// by a swipe or tap and lets input through again.
		if (arg2 == 0) {
			activity.pageSwitching = false;
		}
	}

	@Override
	public final void onPageSelected(int arg0) {
		LogUtil.logDebug(activity.tag, "onPageSelected:" + arg0);

		LogUtil.logDebug(activity.tag, "titleCinemaAnimation  currIndex:"
				+ activity.currentIndex + "  arg0:" + arg0);

		// The animation is built from the old currentIndex before the index is updated; e.g. with
		// itemWidth 200, moving from page 1 to page 2 slides the strip from -200 to -400 px.
		Animation animation = new TranslateAnimation(-activity.itemWidth
				* activity.currentIndex, -activity.itemWidth * arg0, 0.0F, 0.0F);

		activity.currentIndex = arg0;
		// Fill-after keeps the strip drawn at the end offset, because the translation does not
		// move its layout position.
		animation.setFillAfter(true);

		animation.setDuration(300);
		activity.titleStrip.startAnimation(animation);

		int itemCount = activity.titleStrip.getChildCount();
		// Only the selected cell gets AppTheme.colorMuted; every other cell gets the same fixed
		// color CinemaLoadCallback used when building the cells.
		for (int i = 0; i < itemCount; i++) {
			RelativeLayout item = (RelativeLayout) activity.titleStrip
					.getChildAt(i);

			TextView nameTextView = (TextView) item
					.findViewById(R.id.titleCinemaName);

			TextView phoneTextView = (TextView) item
					.findViewById(R.id.titleCinemaPhone);

			if (i == activity.currentIndex) {
				nameTextView.setTextColor(AppTheme.colorMuted);
				phoneTextView.setTextColor(AppTheme.colorMuted);
			} else {
				nameTextView.setTextColor(-2399646);
				phoneTextView.setTextColor(-2399646);
			}
		}
	}
}
