package com.jalladex.activity;

import android.app.Dialog;
import android.view.View;

/**
 * Share dialog entry 微信好友: shares the activity with platform 1 and closes the dialog.
 */
final class ShareWechatClickListener implements View.OnClickListener {
	final AppActivityDetail detail;
	final Dialog dialog;

	ShareWechatClickListener(AppActivityDetail detail, Dialog dialog) {
		this.detail = detail;
		this.dialog = dialog;
	}

	public final void onClick(View v) {
		detail.share(1);
		dialog.dismiss();
	}
}
