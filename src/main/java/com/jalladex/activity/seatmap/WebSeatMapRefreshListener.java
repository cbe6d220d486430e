/*
 * Dialog button handler that asks the activity's web seat map to reload if needed; onClick
 * requires webSeatMap to already exist.
 */
package com.jalladex.activity.seatmap;

import android.content.DialogInterface;

final class WebSeatMapRefreshListener implements DialogInterface.OnClickListener {

	final SeatMapActivity activity;

	WebSeatMapRefreshListener(SeatMapActivity ac) {
		activity=ac;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		activity.webSeatMap.reloadIfNeeded();
	}
}
