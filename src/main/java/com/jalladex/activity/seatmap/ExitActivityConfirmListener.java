/*
 * Dialog button handler that finishes the seat map activity without dismissing the dialog itself
 * first.
 */
package com.jalladex.activity.seatmap;

import android.content.DialogInterface;

final class ExitActivityConfirmListener implements DialogInterface.OnClickListener {

	final SeatMapActivity activity;

	ExitActivityConfirmListener(SeatMapActivity ac) {
		activity= ac;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		activity.finish();
	}
}
