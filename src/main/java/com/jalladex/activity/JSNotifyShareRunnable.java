package com.jalladex.activity;

/**
 * The page's share call through JSNotify: opens the share dialog of AppActivityDetail.
 */
final class JSNotifyShareRunnable implements Runnable {
	final AppActivityDetail.JSNotify notify;

	JSNotifyShareRunnable(AppActivityDetail.JSNotify notify) {
		this.notify = notify;
	}

	public final void run() {
		notify.activity.showShareDialog();
	}
}
