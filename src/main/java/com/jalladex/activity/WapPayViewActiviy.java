package com.jalladex.activity;

import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.jalladex.R;
import com.jalladex.activity.base.HandlerActiviy;

/**
 * Payment web page of the channels that hand over a page (Alipay WAP, CMB pay). PayHelper starts it
 * for request code 12344 with the extras OrderType, OrderNum, payPath and PayMoney. It loads payPath
 * in its own WebView; leaving it first asks the server how the order stands and hands back 12344
 * when paid, RESULT_CANCELED otherwise.
 */
public class WapPayViewActiviy extends HandlerActiviy {

	private WebView webView;
	private String orderType;
	private String orderNum;

	@Override
	public void onCreate(Bundle paramBundle) {
		super.onCreate(paramBundle);
		setContentView(R.layout.activity_wap_pay);
		showMessageText("在线支付");
		orderType = getIntent().getStringExtra("OrderType");
		orderNum = getIntent().getStringExtra("OrderNum");
		webView = (WebView) findViewById(R.id.wapView_pay);
		// Links of the page open in this same WebView.
		webView.setWebViewClient(new WebViewClient());
		WebSettings settings = webView.getSettings();
		settings.setSavePassword(false);
		settings.setSaveFormData(false);
		settings.setJavaScriptEnabled(true);
		settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
		webView.loadUrl(getIntent().getStringExtra("payPath"));
	}

	/**
	 * Back steps through the page history first; on the first page it asks how the order stands,
	 * and the answer closes the screen.
	 */
	@Override
	public void onBackPressed() {
		if (webView.canGoBack()) {
			webView.goBack();
		} else {
			new WapPayResultCallback(this).queryOrderResult(orderNum, orderType, "");
		}
	}

	final void leave(boolean paid) {
		setResult(paid ? 12344 : RESULT_CANCELED);
		finish();
	}
}
