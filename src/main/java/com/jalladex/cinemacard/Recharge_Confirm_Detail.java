/*
 * Opens the recharge payment page for the order passed in the intent inside a WebView. It loads
 * the member card URL when AppState.cardMode is set and the personal account URL otherwise. A
 * progress dialog stays up until the page reports full progress. Leaving with back opens
 * Recharge_Result_Refresh with the same order id and sum, where the result is polled.
 */
package com.jalladex.cinemacard;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import com.jalladex.NetworkActiviy;
import com.jalladex.R;
import com.jalladex.cinemacard.request.CardRechargeUrl;
import com.jalladex.core.AppState;
import com.jalladex.network.request.AccountRechargeUrl;

public class Recharge_Confirm_Detail extends NetworkActiviy {

	private WebView webView;
	private Button returnButton;
	private ProgressDialog loadingDialog;

	private String orderId;
	private String amount;

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.wapview);
		orderId =getIntent().getStringExtra("orderId");
		this.amount = getIntent().getStringExtra("sum");
		this.webView = ((WebView) findViewById(R.id.wapView));
		TextView textRechargeTitle = (TextView) findViewById(R.id.text_wap_title_name);

		WebView.enablePlatformNotifications();
		WebSettings webSettings = this.webView.getSettings();
		// Saved passwords and form data are off, and the cache is bypassed, so each load fetches
		// the page again.
		webSettings.setSavePassword(false);
		webSettings.setSaveFormData(false);
		webSettings.setJavaScriptEnabled(true);
		webSettings.setSupportZoom(true);
		webSettings.setBuiltInZoomControls(false);
		webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);

		loadingDialog = new ProgressDialog(this);
		loadingDialog.setMessage("数据加载中");
		loadingDialog.show();
		// Dismisses the dialog once progress reaches 100; earlier updates leave it showing.
		this.webView.setWebChromeClient(new WebChromeClient() {
			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				if (newProgress >= 100) {
					loadingDialog.dismiss();
				}
			}
		});

		if (AppState.cardMode) {
			CardRechargeUrl rechargeUrl = new CardRechargeUrl(this.orderId);
			textRechargeTitle.setText("会员卡充值");
			this.webView.loadUrl(rechargeUrl.getUrl());
		} else {
			// The account URL also carries the amount, while the card URL is built from the order
			// id alone.
			AccountRechargeUrl rechargeUrl = new AccountRechargeUrl(this.orderId,this.amount);
			textRechargeTitle.setText("个人账户充值");
			this.webView.loadUrl(rechargeUrl.getUrl());
		}

		this.returnButton = (Button) findViewById(R.id.btn_return_to_result);
		this.returnButton.setText("充值完成");
		this.returnButton.setVisibility(View.VISIBLE);
		this.returnButton.setOnClickListener(new ConfirmReturnClickListener(this));
	}
	
	@Override
	public final void onRequestSuccess() {
		super.onRequestSuccess();
	}

	@Override
	public void onBackPressed() {
		// Back does not return to the previous screen: it opens the result screen with the order
		// id and sum and finishes this one, so it leaves the back stack.
		Intent  intent = new Intent(this, Recharge_Result_Refresh.class);
		intent.putExtra("orderId", this.orderId);
		intent.putExtra("sum", this.amount);
		startActivity(intent);
		this.finish();
	}

	public void onDestroy() {
		// Closes the dialog before the activity goes away, covering a page that never reached 100.
		loadingDialog.dismiss();
		super.onDestroy();
		WebView.disablePlatformNotifications();
	}

}
