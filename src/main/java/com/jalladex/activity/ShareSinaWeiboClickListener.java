package com.jalladex.activity;

import android.app.Dialog;
import android.view.View;

/**
 * Share dialog entry 新浪微博: shares the activity with platform 5 and closes the dialog.
 */
final class ShareSinaWeiboClickListener implements View.OnClickListener {
	final AppActivityDetail detail;
	final Dialog dialog;

	ShareSinaWeiboClickListener(AppActivityDetail detail, Dialog dialog) {
		this.detail = detail;
		this.dialog = dialog;
	}

	public final void onClick(View v) {
		detail.share(5);
		dialog.dismiss();
	}
}
