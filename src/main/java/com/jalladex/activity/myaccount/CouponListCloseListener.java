package com.jalladex.activity.myaccount;

import android.view.View;

/**
 * Listener to close the coupon list when user clicks header close.
 */
final class CouponListCloseListener implements View.OnClickListener {

	final MyAccountCouponList owner;

	CouponListCloseListener(MyAccountCouponList owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick(View v) {
		// Closes the coupon list screen.
		owner.finish();
	}
}
