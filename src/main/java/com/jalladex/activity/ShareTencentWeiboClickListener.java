package com.jalladex.activity;

import android.app.Dialog;
import android.view.View;

/**
 * Share dialog entry 腾讯微博: shares the activity with platform 6 and closes the dialog.
 */
final class ShareTencentWeiboClickListener implements View.OnClickListener {
	final AppActivityDetail detail;
	final Dialog dialog;

	ShareTencentWeiboClickListener(AppActivityDetail detail, Dialog dialog) {
		this.detail = detail;
		this.dialog = dialog;
	}

	public final void onClick(View v) {
		detail.share(6);
		dialog.dismiss();
	}
}
