/*
 * Dialog button handler that dismisses the dialog, then opens the seat map when fromOrderFlow is
 * set and otherwise finishes the activity.
 */
package com.jalladex.activity.ticketpay;

import android.content.DialogInterface;

final class CountdownTimeoutListener implements DialogInterface.OnClickListener {
	final OrderPayActivity activity;

	CountdownTimeoutListener(OrderPayActivity activity) {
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
