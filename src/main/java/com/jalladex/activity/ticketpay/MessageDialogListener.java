/*
 * Dialog button handler that dismisses the dialog, then goes to the seat map if fromOrderFlow is
 * set, otherwise finishes the activity.
 */
package com.jalladex.activity.ticketpay;

import android.content.DialogInterface;

final class MessageDialogListener implements DialogInterface.OnClickListener {
	final OrderPayActivity activity;

	MessageDialogListener(OrderPayActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		if (activity.fromOrderFlow) {
			activity.openSeatMap();
		} else {
			activity.finish();
		}
	}
}
