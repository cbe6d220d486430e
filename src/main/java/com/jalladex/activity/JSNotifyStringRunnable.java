/*
 * Runnable that logs a string received through a JSNotify and hands it to the detail activity's
 * parseWebSeatMap.
 */
package com.jalladex.activity;

import com.jalladex.utils.LogUtil;

final class JSNotifyStringRunnable implements Runnable {
	final AppActivityDetail.JSNotify notify;
	final String                     text;

	JSNotifyStringRunnable(AppActivityDetail.JSNotify notify, String text) {
		this.notify = notify;
		this.text = text;
	}

	public final void run() {
		LogUtil.logError("JSNotify", "str:" + text);
		notify.activity.parseWebSeatMap(text);
	}
}
