package com.jalladex.activity;

import android.app.Dialog;
import android.view.View;

/**
 * Share dialog entry 微信朋友圈: shares the activity with platform 2 and closes the dialog.
 */
final class ShareMomentsClickListener implements View.OnClickListener {
	final AppActivityDetail detail;
	final Dialog dialog;

	ShareMomentsClickListener(AppActivityDetail detail, Dialog dialog) {
		this.detail = detail;
		this.dialog = dialog;
	}

	public final void onClick(View v) {
		detail.share(2);
		dialog.dismiss();
	}
}
