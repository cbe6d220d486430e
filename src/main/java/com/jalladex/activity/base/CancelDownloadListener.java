/*
 * Dialog button handler that stops an active download and clears the activity's download state,
 * then closes the dialog but leaves the app running.
 */
package com.jalladex.activity.base;

import android.content.DialogInterface;

final class CancelDownloadListener implements android.content.DialogInterface.OnClickListener {

	final BaseActivity activity;

	CancelDownloadListener(BaseActivity baseActivity) {
		activity = baseActivity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		if (activity.downloadHandler != null) {
			activity.downloadHandler.a();
			activity.downloadHandler.d();
			activity.downloadHandler.c();
			BaseActivity.clearDownloadState(activity);
		}
		// With no download handler, the click only dismisses the dialog.
		dialog.dismiss();
	}
}
