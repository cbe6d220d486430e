package com.jalladex.activity;

import android.app.Dialog;
import android.view.View;

/**
 * Share dialog entry QQ好友: shares the activity with platform 3 and closes the dialog.
 */
final class ShareQQClickListener implements View.OnClickListener {
	final AppActivityDetail detail;
	final Dialog dialog;

	ShareQQClickListener(AppActivityDetail detail, Dialog dialog) {
		this.detail = detail;
		this.dialog = dialog;
	}

	public final void onClick(View v) {
		detail.share(3);
		dialog.dismiss();
	}
}
