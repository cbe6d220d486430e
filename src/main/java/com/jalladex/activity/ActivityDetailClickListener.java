package com.jalladex.activity;

import android.view.View;

/**
 * Back button of AppActivityDetail: the same as the back key, so a page opened from a push goes
 * on to the activities list.
 */
final class ActivityDetailClickListener implements View.OnClickListener {
	final AppActivityDetail detail;

	ActivityDetailClickListener(AppActivityDetail detail) {
		this.detail = detail;
	}

	public final void onClick(View v) {
		if (detail.fromPush) {
			detail.exitToHome();
		} else {
			detail.finish();
		}
	}
}
