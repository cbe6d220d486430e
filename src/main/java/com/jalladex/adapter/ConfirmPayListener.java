/*
 * Confirm button handler that starts payment through the owner activity's orderHelper, passing "1"
 * and the stored pay code, and then dismisses the dialog.
 */
package com.jalladex.adapter;

import android.content.DialogInterface;

final class ConfirmPayListener implements DialogInterface.OnClickListener {

	final OrderListAdapter2 owner;

	ConfirmPayListener(OrderListAdapter2 owner, String payCode) {
		this.owner = owner;
		this.payCode = payCode;
	}

	@Override
	public void onClick(DialogInterface paramDialogInterface,
			int paramInt) {
		owner.activity.orderHelper.pay("1", payCode);
		paramDialogInterface.dismiss();
	}

	final private String payCode;
}
