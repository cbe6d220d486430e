package com.jalladex.activity;

import android.app.Dialog;
import android.view.View;

/**
 * Share dialog entry QQ空间: shares the activity with platform 4 and closes the dialog.
 */
final class ShareQZoneClickListener implements View.OnClickListener {
	final AppActivityDetail detail;
	final Dialog dialog;

	ShareQZoneClickListener(AppActivityDetail detail, Dialog dialog) {
		this.detail = detail;
		this.dialog = dialog;
	}

	public final void onClick(View v) {
		detail.share(4);
		dialog.dismiss();
	}
}
