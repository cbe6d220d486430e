/*
 * Dialog button handler that just dismisses the dialog, with no navigation, so the user stays
 * where they were.
 */
package com.jalladex.activity.ticketpay;

import android.content.DialogInterface;

final class DismissDialogListener implements DialogInterface.OnClickListener {
	final OrderPayActivity activity;

	DismissDialogListener(OrderPayActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
