/*
 * Passes callback events as codes to the activity's sendMessageWhat: a percentage with code 1,
 * code 2 when a response object arrives, and -1 when a String arrives. These codes match the cases
 * UpdateInstallHandler handles.
 */
package com.jalladex.activity.base;

import com.jalladex.utils.AppConfig;
import com.jalladex.utils.LogUtil;

import java.io.File;

final class UpdateDownloadCallback extends com.lidroid.xutils.c.a.d<File> {

	final BaseActivity activity;

	UpdateDownloadCallback(BaseActivity baseActivity) {
		activity = baseActivity;
	}

	@Override
	public final void a() {
	}

	@Override
	public final void a(long total, long current) {
		LogUtil.logError("service", "downloadHandler进度-------------" + AppConfig.progress);
		// Example: 512 of 2048 bytes gives 512*100/2048 = 25.
		activity.sendMessageWhat(1, (int) (current * 100L / total));
	}

	@Override
	public final void a(com.lidroid.xutils.c.h<File> responseInfo) {
		activity.sendMessageWhat(2, 0);
	}

	@Override
	public final void a(String msg) {
		activity.sendMessageWhat(-1, 0);
	}
}
