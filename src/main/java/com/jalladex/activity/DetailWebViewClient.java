/*
 * Web view client for the detail screen that logs each page event and keeps http and https links
 * inside the same web view. Links with any other scheme are left to the web view's default
 * handling.
 */
package com.jalladex.activity;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.jalladex.utils.LogUtil;

final class DetailWebViewClient extends WebViewClient {
	final AppActivityDetail detail;

	DetailWebViewClient(AppActivityDetail detail) {
		this.detail = detail;
	}

	public final void onPageFinished(WebView view, String url) {
		LogUtil.logError("onPageFinished", url);
		// Closes the progress dialog that initWebView opened.
		detail.hideProgressDialog();
	}

	public final void onPageStarted(WebView view, String url, Bitmap favicon) {
		LogUtil.logError("onPageStarted", url);
		super.onPageStarted(view, url, favicon);
	}

	public final void onReceivedError(WebView view, int errCode, String description, String failingUrl) {
		LogUtil.logError("onReceivedError", "errorCode = " + errCode + " description = " + description + " failingUrl= "
				+ failingUrl);

		super.onReceivedError(view, errCode, description, failingUrl);
	}

	/**
	 * Returning true after loading the link here keeps http and https navigation in this view.
	 * Returning false hands any other scheme, such as tel: or a custom one, back to the web view.
	 */
	public final boolean shouldOverrideUrlLoading(WebView view, String url) {
		LogUtil.logError("shouldOverrideUrlLoading", url);
		if (url.startsWith("http:") || url.startsWith("https:")) {
			view.loadUrl(url);
			return true;
		}
		return false;
	}
}
