/*
 * Flips the checked flag (isDefault) of the tapped coupon and redraws the list;
 * SelectionConfirmListener later reads these flags.
 */
package com.jalladex.activity.ticketpay;

import android.view.View;
import android.widget.AdapterView;

import com.jalladex.model.BankCard;

final class ItemToggleListener implements AdapterView.OnItemClickListener {

	final PayBottomDialog dialog;

	ItemToggleListener(final PayBottomDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int id, long rowId) {
		// The position indexes promotionList directly because that list backs the adapter built in
		// setupCouponList.
		BankCard localBankCard = (BankCard) this.dialog.activity.promotionList.get(id);
		localBankCard.isDefault = (!localBankCard.isDefault);
		this.dialog.couponAdapter.notifyDataSetChanged();
	}
}
