/*
 * Reacts to ViewPager page changes for HomeQuickBuy. Each callback logs. A scroll at zero pixel
 * offset clears switchingPage so the touch listener accepts swipes again, and selecting a page
 * resets the screen for that position.
 */
package com.jalladex.activity.quickbuy;

import android.support.v4.view.ViewPager;

import com.jalladex.utils.LogUtil;

final class QuickBuyPageListener implements ViewPager.OnPageChangeListener {

	QuickBuyPageListener(HomeQuickBuy quickBuy) {
		this.quickBuy=quickBuy;
	}
	final HomeQuickBuy quickBuy;

	@Override
	public final void onPageScrollStateChanged(int state) {
		LogUtil.logDebug(quickBuy.tag, "onPageScrollStateChanged:" + state);
	}

	@Override
	public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		LogUtil.logDebug(quickBuy.tag, "onPageScrollStateChanged:" + position + "  arg2:" + positionOffsetPixels);

		// 偏移归零表示切页已完成
		if (positionOffsetPixels == 0) {
			quickBuy.switchingPage = false;
		}
	}

	@Override
	public final void onPageSelected(int position) {
		LogUtil.logDebug(quickBuy.tag, "onPageSelected:" + position);
		this.quickBuy.resetToDefaultValues(position);
	}

}
