/*
 * Selects tab 1 of the owner coupon screen on tap, calling selectTab only when another tab is
 * currently selected.
 */
package com.jalladex.activity.myaccount;

import android.view.View;

/**
 * Listener to set unused coupons.
 */
final class UnusedCouponTabListener implements View.OnClickListener {
	final MyAccountCouponList owner;

	UnusedCouponTabListener(MyAccountCouponList owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick(View v) {
		if (owner.selectedTab != 1) {
			MyAccountCouponList.selectTab(owner, 1);
		}
	}
}
