/*
 * Dialog button handler that starts VersionService for the activity, then dismisses the dialog.
 */
package com.jalladex.activity.base;

import android.content.DialogInterface;
import android.content.Intent;

import com.jalladex.Service.VersionService;

final class StartVersionServiceListener implements android.content.DialogInterface.OnClickListener {

	final BaseActivity activity;

	StartVersionServiceListener(BaseActivity baseActivity) {
		activity = baseActivity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		Intent intent = new Intent(activity, VersionService.class);
		activity.startService(intent);
		dialog.dismiss();

	}
}
