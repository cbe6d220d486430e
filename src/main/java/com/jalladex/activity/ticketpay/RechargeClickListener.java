package com.jalladex.activity.ticketpay;

import android.content.Intent;
import android.view.View;

import com.jalladex.activity.myaccount.MyAccountRecharge;
import com.jalladex.utils.StringUtils;
import com.jalladex.view.CommonRemindDialog;

final class RechargeClickListener implements View.OnClickListener {

	final PayBottomDialog dialog;
	final CommonRemindDialog alertDialog;
	final String cardNumber;
	final String lowestRecharge;

	RechargeClickListener(final PayBottomDialog dialog,
			final CommonRemindDialog remindDialog, final String cardNumber,
			final String lowestRecharge) {
		this.dialog = dialog;
		this.alertDialog = remindDialog;
		this.cardNumber = cardNumber;
		this.lowestRecharge = lowestRecharge;
	}
	@Override
	public void onClick(View view) {
		// The reminder is dismissed first so it is not left open behind the recharge screen.
		this.alertDialog.dismiss();
		Intent localIntent = new Intent(dialog.activity,
				MyAccountRecharge.class);
		localIntent.putExtra("CardRecharge", true);
		localIntent.putExtra("card_num", this.cardNumber);
		localIntent.putExtra("lowest_recharge",
				StringUtils.toDouble(this.lowestRecharge));
		this.dialog.activity.startActivity(localIntent);
	}
}
