/*
 * Dialog button handler that only closes the dialog; the stored activity reference is not used by
 * onClick.
 */
package com.jalladex.activity.seatmap;

import android.content.DialogInterface;

final class DismissClickListener implements DialogInterface.OnClickListener {

	final SeatMapActivity activity;

	DismissClickListener(SeatMapActivity ac) {
		activity=ac;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
