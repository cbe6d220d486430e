/*
 * Dialog button handler that dismisses the dialog and then leaves the screen: to the seat map
 * under fromOrderFlow, otherwise by finishing.
 */
package com.jalladex.activity.ticketpay;

import android.content.DialogInterface;

final class ExitDialogListener implements DialogInterface.OnClickListener {
	final OrderPayActivity activity;

	ExitDialogListener(OrderPayActivity activity) {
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
