/*
 * Selects tab 2 of the owner coupon screen on tap, calling selectTab only when another tab is
 * currently selected.
 */
package com.jalladex.activity.myaccount;

import android.view.View;

/**
 * Listener to set used coupons.
 */
final class UsedCouponTabListener implements View.OnClickListener {
	final MyAccountCouponList owner;

	UsedCouponTabListener(MyAccountCouponList owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick(View v) {
		if (owner.selectedTab != 2) {
			MyAccountCouponList.selectTab(owner, 2);
		}
	}

}
