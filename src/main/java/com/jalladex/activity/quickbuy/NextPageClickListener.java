/*
 * Tap handler for the next-page area that advances the pager by one cinema, unless cinemas have
 * not loaded, a switch is still settling, or the last page is showing.
 */
package com.jalladex.activity.quickbuy;

import android.view.View;

final class NextPageClickListener implements View.OnClickListener {
	final HomeQuickBuy activity;

	NextPageClickListener(HomeQuickBuy m) {
		activity = m;
	}

	@Override
	public final void onClick(View v) {
		if (activity.cinemas != null && !activity.pageSwitching) {
			if (activity.cinemas != null
					&& activity.currentIndex < activity.cinemas.size() - 1) {
				activity.pageSwitching = true;

				activity.viewPager.setCurrentItem(activity.currentIndex + 1,
						true);
			}
		}
	}
}
