/*
 * Switches the owner coupon screen to tab 3 when tapped, and calls selectTab only when that tab is
 * not already selected.
 */
package com.jalladex.activity.myaccount;

import android.view.View;

/**
 * Listener to set expired coupons.
 */
final class ExpiredCouponTabListener implements View.OnClickListener {
	final MyAccountCouponList owner;

	ExpiredCouponTabListener(MyAccountCouponList owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick(View v) {
		if (owner.selectedTab != 3) {
			MyAccountCouponList.selectTab(owner, 3);
		}
	}

}
