package com.jalladex.activity.seatmap;

import android.content.DialogInterface;

final class ExitActivityClickListener implements DialogInterface.OnClickListener{

	final SeatMapActivity activity;

	ExitActivityClickListener(SeatMapActivity ac) {
		activity=ac;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		activity.finish();
	}
}
