/*
 * Confirms the coupon tab's selection. Nothing checked clears the coupons, falls back to cash and
 * hides the sheet; otherwise the codes go to couponCallback with isCouponRequest cleared.
 */
package com.jalladex.activity.ticketpay;

import android.view.View;

import com.jalladex.model.BankCard;
import com.jalladex.utils.StringUtils;

final class SelectionConfirmListener implements View.OnClickListener {

	final PayBottomDialog dialog;

	SelectionConfirmListener(final PayBottomDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View view) {
		String str = "";
		int index = 0;
		for (BankCard localBankCard : this.dialog.activity.promotionList) {
			if (localBankCard.isDefault) {
				// index counts only checked entries, so a comma goes before each code after the
				// first: A and C checked give "A,C".
				str = index == 0 ? str + localBankCard.cardNo : str + ","
						+ localBankCard.cardNo;
				index++;
			}
		}
		if (StringUtils.isEmpty(str)) {
			this.dialog.activity.selectedGoods.clear();
			this.dialog.activity.discountSelector.deselectCoupons();
			this.dialog.activity.discountSelector.selectCash();
			this.dialog.hide();
		} else {
			this.dialog.isCouponRequest = false;
			this.dialog.couponCallback.queryDiscount(this.dialog.activity.order.orderNum, "",
					"", str);
		}
	}
}
