/*
 * ViewPager page listener for the guide that logs each selected index and finishes the guide when
 * the last page is selected; with four pages, for example, that happens at index 3. The scroll
 * callbacks do nothing.
 */
package com.jalladex.activity.login;

import android.support.v4.view.ViewPager.OnPageChangeListener;

import com.jalladex.utils.LogUtil;

final class GuidePageListener implements OnPageChangeListener {
	final Guide guide;

	GuidePageListener(Guide guide) {
		this.guide = guide;
	}

	@Override
	public void onPageScrollStateChanged(int state) {

	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int arg1) {
		LogUtil.logDebug("Guide", "arg1:" + arg1);
		// Reaching the last page ends the guide
		if (arg1 == guide.pageViews.size() - 1) {
			Guide.finishGuide(guide);
		}
	}
}
