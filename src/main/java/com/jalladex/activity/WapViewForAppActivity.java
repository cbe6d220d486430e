/*
 * Shows the page at the Intent's payUrl in a WebView, under the title passed in the Intent. It
 * uses the same WebView settings and back-key handling as the payment web view, but does no
 * state-result handling of its own.
 */
package com.jalladex.activity;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.KeyEvent;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import com.jalladex.NetworkActiviy;
import com.jalladex.R;

/**
 * 以传入的标题展示 payUrl 网页的界面
 */
public class WapViewForAppActivity extends NetworkActiviy {
	
    ProgressDialog progressDialog;
	private WebView webView;
	
	@Override
	public final void handleStateResult() {
		super.handleStateResult();
	}

	@Override
	protected final void finishFlow() {
		// Besides the inherited flow ending, this screen itself is closed.
		super.finishFlow();
		finish();
	}
	
	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	@Override
	public void onCreate(Bundle paramBundle) {
		super.onCreate(paramBundle);
		setContentView(R.layout.wapview);
		if (null != getIntent()) {
			String title = getIntent().getStringExtra("title");
			String wapPath = getIntent().getStringExtra("payUrl");
			// Logs under the same tag as the payment web view.
			logEvent("wapViewActiviy", "payUrl:" + wapPath);
			TextView textView = (TextView) findViewById(R.id.text_wap_title_name);
			textView.setText(title);
			this.webView = (WebView)findViewById(R.id.wapView);
			// Turned off again in onDestroy.
			WebView.enablePlatformNotifications();
			this.webView.setWebViewClient(new WapViewAppClient(this));
			WebSettings settings = webView.getSettings();
			settings.setSavePassword(false);
			settings.setSaveFormData(false);		
			settings.setJavaScriptEnabled(true);
			settings.setSupportZoom(true);
			settings.setBuiltInZoomControls(false);
			settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
			progressDialog = new ProgressDialog(this);
			progressDialog.setMessage("数据加载中");
			progressDialog.show();
			webView.loadUrl(wapPath);
		}
	}
	@Override
	public void onDestroy() {
		super.onDestroy();
		WebView.disablePlatformNotifications();
	}

	@Override
	public boolean onKeyDown(int paramInt, KeyEvent paramKeyEvent) {
		// The back key (code 4) walks the page history before leaving the screen, and every key
		// event is reported as handled.
		if ((paramInt == 4) && (this.webView.canGoBack()))
			this.webView.goBack();
		else if ((paramInt == 4) && (!this.webView.canGoBack()))
			onBackPressed();
		return true;
	}

}
