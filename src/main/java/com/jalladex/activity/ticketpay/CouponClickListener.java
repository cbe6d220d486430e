/*
 * Click handler for the discount clear/add button on the order-pay screen, acting on the owning
 * OrderPayViews and its activity.
 */
package com.jalladex.activity.ticketpay;

import android.view.View;

/**
 * 优惠卷相关的点击事件
 */
final class CouponClickListener implements View.OnClickListener {

	final OrderPayViews owner;

	CouponClickListener(OrderPayViews owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick(View view) {
		// Any state above STATE_IDLE means a discount is applied, so the click clears it.
		// Otherwise the click opens a discount list, picked by isFree and isSeatLocked.
		if (owner.state > OrderPayViews.STATE_IDLE) {
			owner.activity.selectedCoupons.clear();
			owner.clearCouponChecks();
			owner.reset();
		} else {
			if (owner.activity.isFree) {
				owner.activity.ticketPayHelper.showDiscountList(1);
			} else if (!owner.activity.isSeatLocked) {
				owner.activity.ticketPayHelper.showDiscountList(2);
			} else {
				owner.activity.ticketPayHelper.showDiscountList(0);
			}
		}
	}

}
