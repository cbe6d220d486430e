/*
 * Feeds the quick-buy ViewPager from the activity's fragments list. The page count is the list
 * size, and each position returns the element at that index cast to Fragment.
 */
package com.jalladex.activity.quickbuy;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

public class MyViewPagerAdapter extends FragmentPagerAdapter {
    final HomeQuickBuy quickBuy;

    public MyViewPagerAdapter(HomeQuickBuy quickBuy, FragmentManager supportFragmentManager) {
        super(supportFragmentManager);
        this.quickBuy = quickBuy;
    }

    @Override
    public Fragment getItem(int position) {
        // The list is read on every call, so it must hold only Fragment instances; a position
        // outside the list throws.
        return (Fragment) this.quickBuy.fragments.get(position);
    }

    @Override
    public int getCount() {
        return this.quickBuy.fragments.size();
    }
}
