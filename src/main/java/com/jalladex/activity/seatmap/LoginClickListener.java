/*
 * Dialog button handler that opens the account login screen for a result, so the seat map activity
 * gets the outcome back under REQUEST_ACCOUNT_LOGIN.
 */
package com.jalladex.activity.seatmap;

import android.content.DialogInterface;
import android.content.Intent;

import com.jalladex.R;
import com.jalladex.activity.myaccount.MyAccountLoginLeying;

final class LoginClickListener implements DialogInterface.OnClickListener {

	final SeatMapActivity activity;

	LoginClickListener(SeatMapActivity ac) {
		activity= ac;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		Intent intent = new Intent(activity,MyAccountLoginLeying.class);
		activity.startActivityForResult(intent, (SeatMapActivity.REQUEST_ACCOUNT_LOGIN));
		// Called right after startActivityForResult so the slide-from-bottom animation applies to
		// that transition.
		activity.overridePendingTransition(R.anim.slide_in_bottom,
				R.anim.slide_out_bottom);
	}
}
