/*
 * Thread that calls the activity's downloadFile with LocationInfo.updateUrl, read when run starts.
 */
package com.jalladex.activity.base;

import com.jalladex.model.LocationInfo;

final class UpdateDownloadThread extends Thread {

	final BaseActivity activity;

	UpdateDownloadThread(BaseActivity baseActivity) {
		activity = baseActivity;
	}

	@Override
	public final void run() {
		activity.downloadFile(LocationInfo.updateUrl);
	}
}
