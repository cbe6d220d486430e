package com.jalladex.activity;

import android.webkit.WebChromeClient;

/**
 * Chrome client of the AppActivityDetail web page; it keeps the default handling of JavaScript
 * dialogs and progress.
 */
final class ActivityDetailChromeClient extends WebChromeClient {
	final AppActivityDetail detail;

	ActivityDetailChromeClient(AppActivityDetail detail) {
		this.detail = detail;
	}
}
