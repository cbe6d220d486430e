/*
 * Checks a typed coupon code and sends it as a discount query. A code already in promotionList, an
 * empty input and an input holding spaces are each rejected with a message; otherwise
 * isCouponRequest is set, the flag CardBindCallback reads to add a returned code as a new list
 * entry.
 */
package com.jalladex.activity.ticketpay;

import android.view.View;

import com.jalladex.model.BankCard;
import com.jalladex.utils.StringUtils;
import com.jalladex.utils.ToastUtils;

final class CouponSubmitListener implements View.OnClickListener {
	final PayBottomDialog dialog;

	CouponSubmitListener(final PayBottomDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View e) {
		String str = this.dialog.couponInput.getText().toString();
		// The duplicate check runs before the empty check, so an empty input only trips it if some
		// entry has an empty cardNo.
		for (BankCard localBankCard : this.dialog.activity.promotionList) {
			if( str.equals(localBankCard.cardNo )){
				ToastUtils.show(this.dialog.activity, this.dialog.activity.getString(2131361992));
				return;
			}
		}
		if (StringUtils.isEmpty(str)) {
			ToastUtils.show(this.dialog.activity, "请输入优惠券号");
			return;
		}
		String trimStr = str.replace(" ", "");
		// Only the space character is tested: "AB 12" has length 5 against 4 once spaces are
		// removed, so it is rejected.
		if (str.length() != trimStr.length()) {
			ToastUtils.show(this.dialog.activity, "请正确输入券号");
			return;
		}
		this.dialog.isCouponRequest = true;
		this.dialog.couponCallback.queryDiscount(this.dialog.activity.order.orderNum, "", "", str);
	}
}
