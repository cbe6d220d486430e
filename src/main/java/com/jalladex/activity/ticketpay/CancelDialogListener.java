/*
 * Dialog button handler that only dismisses its dialog, leaving the screen behind it as it was.
 */
package com.jalladex.activity.ticketpay;

import android.content.DialogInterface;

final class CancelDialogListener implements DialogInterface.OnClickListener {
	final OrderPayActivity activity;

	CancelDialogListener(OrderPayActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
