/*
 * Positive-button handler for the download-failure alert. It passes LocationInfo.updateUrl to an
 * ACTION_VIEW intent so another app, such as a browser, can fetch the update.
 */
package com.jalladex.activity.base;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.jalladex.model.LocationInfo;

final class OpenUpdateUrlListener implements android.content.DialogInterface.OnClickListener {

	final UpdateInstallHandler handler;

	OpenUpdateUrlListener(UpdateInstallHandler updateInstallHandler) {
		handler = updateInstallHandler;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		// Read at click time, so it reflects the static field's value at that moment.
		Uri uri = Uri.parse(LocationInfo.updateUrl);
		Intent in_stall = new Intent("android.intent.action.VIEW", uri);
		handler.activity.startActivity(in_stall);
	}
}
