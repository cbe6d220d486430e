/*
 * Negative-button handler for the download-failure alert. Its empty onClick does nothing, so
 * AlertDialog dismisses itself after the click.
 */
package com.jalladex.activity.base;

import android.content.DialogInterface;

final class IgnoreClickListener implements android.content.DialogInterface.OnClickListener {

	final UpdateInstallHandler handler;

	IgnoreClickListener(UpdateInstallHandler updateInstallHandler) {
		handler = updateInstallHandler;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {

	}

}
