/*
 * Dialog button handler that finishes the seat map activity whichever button index is passed.
 */
package com.jalladex.activity.seatmap;

import android.content.DialogInterface;

final class CancelAccountRetryListener implements DialogInterface.OnClickListener{

	final SeatMapActivity activity;

	CancelAccountRetryListener(SeatMapActivity ac) {
		activity=ac;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		activity.finish();
	}
}
