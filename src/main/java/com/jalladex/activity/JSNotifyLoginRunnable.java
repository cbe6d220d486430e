/*
 * Runnable that opens the login screen from the detail activity held by a JSNotify. The result
 * returns to that activity's onActivityResult with request code 1.
 */
package com.jalladex.activity;

import android.content.Intent;

import com.jalladex.activity.login.MyAccountLoginLeying;
import com.jalladex.utils.LogUtil;

final class JSNotifyLoginRunnable implements Runnable {
	final AppActivityDetail.JSNotify notify;

	JSNotifyLoginRunnable(AppActivityDetail.JSNotify notify) {
		this.notify = notify;
	}

	public final void run() {
		LogUtil.logError("JSNotify", "login:");

		Intent intent = new Intent();
		intent.setClass(notify.activity, MyAccountLoginLeying.class);
		notify.activity.startActivityForResult(intent, 1);
	}
}
