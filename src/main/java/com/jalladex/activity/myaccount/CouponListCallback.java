/*
 * Updates the coupon screen from a coupon-list request. On success it filters the loaded coupons
 * for the selected tab into the static filteredCoupons list, then either hides the loading view or
 * shows an empty notice. On failure it shows notices or toasts built from inherited status fields.
 */
package com.jalladex.activity.myaccount;

import com.jalladex.activity.HandlerActiviy;
import com.jalladex.utils.api.CouponListRequest;

/**
 * Callback to set user's coupon list.
 */
final class CouponListCallback extends CouponListRequest {

	final MyAccountCouponList owner;

	CouponListCallback(MyAccountCouponList owner, HandlerActiviy activity) {
		super(activity);
		this.owner = owner;
	}

	@Override
	public final void onStart() {
		owner.showLoading();
	}

	@Override
	public final void onSuccess() {
		// Tabs 1, 2 and 3 each get their own empty message. If the filtered list is empty and the
		// tab has any other value, the loading view stays as it is.
		MyAccountCouponList.filterCoupons(owner, owner.selectedTab);
		if (MyAccountCouponList.filteredCoupons.size() == 0) {
			if (owner.selectedTab == 1) {
				owner.showNotice("", "您还没有可使用的优惠券哦", this);
			} else if (owner.selectedTab == 2) {
				owner.showNotice("", "您还没有已使用的优惠券哦", this);
			} else if (owner.selectedTab == 3) {
				owner.showNotice("", "您还没有已过期的优惠券哦", this);
			}
		} else {
			owner.hideLoading();
		}
	}

	@Override
	public final void onServerError() {
		owner.dismissProgressDialog();
		if (MyAccountCouponList.filteredCoupons.size() == 0) {
			if (owner.selectedTab == 1) {
				owner.showNotice("", "您还没有可使用的优惠券哦", this);
			} else if (owner.selectedTab == 2) {
				owner.showNotice("", "您还没有已使用的优惠券哦", this);
			} else if (owner.selectedTab == 3) {
				owner.showNotice("", "您还没有已过期的优惠券哦", this);
			}
		} else {
			owner.showToast(errorMessage);
		}
	}

	@Override
	public final void onCacheRefresh() {
	}

	@Override
	public final void onError() {
		owner.showNotice(currentStatus, statusText, this);
	}

	@Override
	public final void onFinishFailed() {
		owner.dismissProgressDialog();
		owner.showNotice(tag, statusText, this);
	}
}
