/*
 * Dialog button handler that closes the dialog and then has the seat map activity's login
 * presenter cancel the order.
 */
package com.jalladex.activity.seatmap;

import android.content.DialogInterface;

final class CancelOrderClickListener implements DialogInterface.OnClickListener {

	final SeatMapActivity activity;

	CancelOrderClickListener(SeatMapActivity ac) {
		activity= ac;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		activity.loginPresenter.cancelOrder();
	}
	
}
