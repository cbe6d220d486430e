package com.jalladex.activity.cinemas;

import android.support.v4.view.ViewPager;

/**
 * Only page selection matters: the new index goes to selectDot, and scroll callbacks are ignored.
 */
final class CinemaPageChangeListener implements ViewPager.OnPageChangeListener {
	final HomeCinemaList list;
	
	CinemaPageChangeListener(HomeCinemaList list) {
		this.list = list;
	}	
	
	@Override
	public final void onPageScrollStateChanged(int arg0) {	
    }

    @Override
    public final void onPageScrolled(int arg0, float arg1, int arg2) {
    }

    @Override
    public final void onPageSelected(int arg0) {
    	list.selectDot(arg0);
    }
}
