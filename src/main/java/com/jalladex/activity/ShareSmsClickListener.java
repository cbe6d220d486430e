package com.jalladex.activity;

import android.app.Dialog;
import android.view.View;

/**
 * Share dialog entry 短信: shares the activity with platform 7 and closes the dialog.
 */
final class ShareSmsClickListener implements View.OnClickListener {
	final AppActivityDetail detail;
	final Dialog dialog;

	ShareSmsClickListener(AppActivityDetail detail, Dialog dialog) {
		this.detail = detail;
		this.dialog = dialog;
	}

	public final void onClick(View v) {
		detail.share(7);
		dialog.dismiss();
	}
}
