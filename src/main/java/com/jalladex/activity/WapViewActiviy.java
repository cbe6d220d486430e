/*
 * Shows a payment or account-recharge web page in a WebView and, when the user backs out, follows
 * up on the purchase. Unless in recharge mode, leaving starts a payment-status or quick-buy task.
 * The inherited state field is set to 16 or 19 before each task, and handleStateResult uses it to
 * open the ticket code, quick-buy failure or refresh screen and close this one.
 */
package com.jalladex.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import com.jalladex.R;
import com.jalladex.cinemacard.Recharge_Result_Refresh;
import com.jalladex.common.AppState;
import com.jalladex.model.HallInfo;
import com.jalladex.net.Messages;
import com.jalladex.net.request.PayTask;
import com.jalladex.net.request.QuickBuyRequest;

public class WapViewActiviy extends SelectSeatActivity {
	
    ProgressDialog progressDialog;
	private WebView webView;
	/**
	 * orderId and sum are filled in only in recharge mode, and are handed on to the recharge
	 * result screen when the user backs out.
	 */
	private String orderId;
	private String sum;
	
	@Override
	public final void handleStateResult() {
		// state holds the code set just before the task started: 16 after a payment-status query
		// and 19 after a quick buy, both from onBackPressed. Codes other than 16, 19 and 21 are
		// ignored.
		switch (state){
		// 支付状态查询结果
		case 16:
			// A closed order is checked before the success flag; it ends the pay flow and clears
			// the whole tracked activity list.
			if (paymentStatusRequest.orderClosed){
				startTask(Messages.closedOrder);
				clearState();
				AppState.payInProgress = false;
				AppState.clearActivities();
				finish();
				return;
			}
			if (Ticket_Results_Refresh.buySucceeded){
				AppState.trackEvent(WapViewActiviy.this, "LYEventBuy", "LYEventBuyOk");
				state = -1;
				clearState();
				// The success flag is static, so it is reset here; otherwise a later purchase
				// would start out seeing this one's success.
				Ticket_Results_Refresh.buySucceeded = false;
				AppState.clearActivities();
				Intent intent14 = new Intent(WapViewActiviy.this, Ticket_Code.class);
				intent14.putExtra("selectHall", hall);
				startActivity(intent14);
				finish();
				return;
			}
			// When the order is neither closed nor bought, the screen stays open and requestLogin
			// is called instead.
			requestLogin();
			return;
		// 快速购票结果
		case 19:
			// state is reset before branching, and every one of the three outcomes closes this
			// screen after opening the next one.
			state = -1;
			clearState();
			if (Ticket_Results_Refresh.buySucceeded){
				AppState.trackEvent(WapViewActiviy.this, "LYEventBuy", "LYEventQuickBuyOk");
				Ticket_Results_Refresh.buySucceeded = false;
				AppState.clearActivities();
				Intent intent6 = new Intent(WapViewActiviy.this, Ticket_Code.class);
				intent6.putExtra("selectHall", hall);
				startActivity(intent6);
			} else if (QuickBuyRequest.buyFailed){
				Intent intent7 = new Intent(WapViewActiviy.this, QuickBuyFail.class);
				intent7.putExtra("selectHall", hall);
				startActivity(intent7);
			} else {
				Intent intent8 = new Intent(WapViewActiviy.this, Ticket_Results_Refresh.class);
				intent8.putExtra("selectHall", hall);
				startActivity(intent8);
			}
			finish();
			return;
		case 21:
			state = -1;
			clearState();
			openRefreshResults();
			return;
		default:
			return;
		}
	}

	@Override
	protected final void finishFlow() {
		super.finishFlow();
		AppState.clearActivities();
		finish();
	}
	
	@Override
	public void onBackPressed() {
		// Recharge mode is checked first, so it wins if quick-buy mode is also set.
		if (AppState.rechargeMode) {
			Intent intent = new Intent(WapViewActiviy.this, Recharge_Result_Refresh.class);
			intent.putExtra("orderId", orderId);
			intent.putExtra("sum", sum);
			startActivity(intent);
			finish();
		}else if (AppState.quickBuyMode) {
			quickBuyRequest = new QuickBuyRequest(selectedSeatSummary,Login.phoneNumber);
			state = 19;
			startTask(quickBuyRequest);
		} else {
			paymentStatusRequest = new PayTask(selectedSeatSummary);
			state = 16;
			startTask(paymentStatusRequest);
		}
	}

	@Override
	public void onCreate(Bundle paramBundle) {
		super.onCreate(paramBundle);
		setContentView(R.layout.wapview);
		if (null != getIntent()) {
			String wapPath = getIntent().getStringExtra("payUrl");
			logEvent("wapViewActiviy", "payUrl:" + wapPath);
			TextView textView = (TextView) findViewById(R.id.text_wap_title_name);
			if (AppState.rechargeMode) {
				textView.setText("账户充值");
				
				orderId = getIntent().getStringExtra("orderId");
				
				sum = getIntent().getStringExtra("sum");
			}else {
				this.hall = (HallInfo)getIntent().getSerializableExtra("selectHall");
				textView.setText(promoCode);
			}
			this.webView = (WebView)findViewById(R.id.wapView);
			WebView.enablePlatformNotifications();
			this.webView.setWebViewClient(new WapViewClient(this));
			// Password and form-data saving are off, JavaScript is on, and zoom is allowed without
			// on-screen controls. Caching is off, so each load fetches the page anew.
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
		// Key code 4 is the back key: it steps back through the page history first and calls
		// onBackPressed only once there is none. true is returned for every key, so all key events
		// stop here.
		if ((paramInt == 4) && (this.webView.canGoBack()))
			this.webView.goBack();
		else if ((paramInt == 4) && (!this.webView.canGoBack()))
			onBackPressed();
		return true;
	}

}
