/*
 * Pager adapter that serves the activity's prebuilt fragments list by position, so page i shows
 * cinema i. It reads the list on every call, and it is only attached after CinemaLoadCallback has
 * filled the list.
 */
package com.jalladex.activity.quickbuy;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

public class HomeQuickBuy$MyViewPagerAdapter extends
		FragmentPagerAdapter {

	final HomeQuickBuy activity;
	
	public HomeQuickBuy$MyViewPagerAdapter(HomeQuickBuy m,
			FragmentManager fragmentManager) {
		super(fragmentManager);
		
		this.activity = m;
	}

	@Override
	public Fragment getItem(int position) {
		return activity.fragments.get(position);
	}

	@Override
	public int getCount() {
		return activity.fragments.size();
	}
}
