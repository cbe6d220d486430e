/*
 * Lets the user enter an amount, pick a payment channel and place a recharge order, then hands the
 * order to the matching payment path. Each channel button stores a code in payMethod and calls
 * recharge(), which checks the amount against minAmount. It then sends either a CardRechargeOrder
 * or a PayOrder, depending on AppState.cardMode, and records which one in orderType. When the
 * request succeeds, onRequestSuccess reads that order's result and, by payMethod, opens
 * WapViewActiviy, makes the union-pay call or opens the client pay URL. onActivityResult later
 * turns a "pay_result" extra into a result dialog.
 */
package com.jalladex.activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.jalladex.NetworkActiviy;
import com.jalladex.R;
import com.jalladex.cinemacard.model.CardInfo;
import com.jalladex.cinemacard.request.CardRechargeOrder;
import com.jalladex.net.Messages;
import com.jalladex.net.request.PayOrder;
import com.jalladex.user.AccountInfo;
import com.jalladex.util.NumberUtil;

public class Recharge_Pay extends NetworkActiviy {
	String tag = "Recharge_Pay";
	com.jalladex.pay.PayHelper payHelper;
	private Button alipayButton;
	private Button aliWapButton;
	private Button unionPayButton;
	private Button quickPayButton;
	private Button cmbcButton;
	/**
	 * Set to true in onResume when payHelper reports Alipay installed; the Alipay button reads it
	 * to choose payMethod 5 instead of 3.
	 */
	boolean aliInstalled;
	
	// 支付结果
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		// Results whose intent lacks a "pay_result" extra are ignored, so no dialog appears for
		// them.
		if (intent == null || !intent.hasExtra("pay_result")) return;
		
		// Any pay_result other than success, fail or cancel leaves this empty, so the dialog then
		// shows a title with no message.
		String strResult = "";
	    
	    /**
	     * 处理银联手机支付控件返回的支付结果 
	     */
	    String str = intent.getExtras().getString("pay_result");
	    if( str.equalsIgnoreCase("success") ) {
	    	strResult = "充值成功！";
	    }else if( str.equalsIgnoreCase("fail") ) {
	    	strResult = "充值失败！";
	    }else if(str.equalsIgnoreCase("cancel") ){
	    	strResult = "用户取消了充值";
	    }
	    
	    // Copied into a final local so the dialog listener can read it; only "success" closes the
	    // page after OK, while fail or cancel keeps it open for another try.
	    final String mresult = str;
	    AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("充值结果通知");
		builder.setMessage(strResult);
		builder.setInverseBackgroundForced(true);
		builder.setNegativeButton("确定",
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						if (mresult.equalsIgnoreCase("success")) {
							finish();
						}
					}
				});
		builder.create().show();
	}
	
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// Clears the flag that onCreate set to true.
		com.jalladex.app.AppState.inRechargePage = false;
	}
	
	/**
	 * Lower bound enforced in recharge(): CardInfo.minRecharge in card mode, 5 otherwise.
	 */
	int minAmount;
	/**
	 * Whole yuan parsed from moneyInput in recharge(); sent with the order and passed as the "sum"
	 * extra to WapViewActiviy.
	 */
	int amount;
	String orderId;
	
	// 支付方式：1 招行，2 银联，3 支付宝安全支付，4 支付宝Wap，5 支付宝钱包
	protected int payMethod = 0;
	
	
	private TextView titleText;
	private TextView aliStatusText;
	private TextView balanceText;
	EditText moneyInput;
	
	private RelativeLayout cmbcLayout;
	private RelativeLayout unionPayLayout;
	
	
	private String defaultCode = "00";
	private ProgressDialog progressDialog = null;

	/**
	 * Set to TYPE_NORMAL or TYPE_CARD just before sendRequest, so the response is read from the
	 * matching order; set to -1 after each response so neither branch runs until the next
	 * recharge().
	 */
	int orderType;
	int TYPE_NORMAL = 0;
	int TYPE_CARD = 1;

	PayOrder payOrder;
	CardRechargeOrder cardOrder;

	@Override
	public final void onRequestSuccess() {
		super.onRequestSuccess();
		// The null checks on payOrder and cardOrder below keep a callback from acting when no
		// order is pending, including the initial orderType of 0.
		if( orderType ==  TYPE_NORMAL)
		{
			if (payOrder != null) {
				// The server asked for a fresh login: show its message, mark the user logged out
				// and close this page.
				if (payOrder.needLogin) {
					showPrompt(Messages.lastMessage);
					com.jalladex.app.AppState.loggedIn = false;
					finish();
				} else {
					// The order id is read from the static PayOrder field, not from the payOrder
					// instance.
					orderId = PayOrder.orderId;
					
					// Methods 1 and 4 both open WapViewActiviy with the same extras and differ
					// only in the URL: cmbPayUrl for 1, wapPayUrl for 4.
					if(payMethod == 1){	
						Intent intent = new Intent(this, WapViewActiviy.class);
						intent.putExtra("orderId", orderId);
						intent.putExtra("sum", amount+"");
						intent.putExtra("payUrl", payOrder.cmbPayUrl);
						startActivity(intent);
					}
					else if(payMethod == 4){
						Intent intent = new Intent(this, WapViewActiviy.class);
						intent.putExtra("orderId", orderId);
						intent.putExtra("sum", amount+"");
						intent.putExtra("payUrl", payOrder.wapPayUrl);
						startActivity(intent);
					}
					else if(payMethod == 2)//银联支付
					{
						// Copied to a final local so the install dialog's confirm listener can
						// repeat the call with the same value.
						final String unionPayTn = payOrder.unionPayTn;
						int ii;
						ii = com.c.a.a(this, payOrder.unionPayTn, com.jalladex.app.AppState.unionPayMode);
						// A return of 2 or -1 asks the user to confirm, and confirming repeats the
						// same call with the same arguments; any other return shows nothing here.
						if(ii==2||ii==-1)
						{
							AlertDialog.Builder builderDialog = new AlertDialog.Builder(this);
							builderDialog.setTitle("提示");
							builderDialog.setMessage("完成充值需要安装银联支付控件，是否安装？");
							builderDialog.setNegativeButton("取消",new DialogInterface.OnClickListener() 
							{
								@Override
								public void onClick(DialogInterface dialog, int which) {
									dialog.dismiss();
								}
							});
							
							builderDialog.setPositiveButton("确定",new DialogInterface.OnClickListener() 
							{
								@Override
								public void onClick(DialogInterface dialog, int which) {
									com.c.a.a(Recharge_Pay.this, unionPayTn, com.jalladex.app.AppState.unionPayMode);
								}
							});
							builderDialog.create().show();
						}
					}else if(payMethod == 3){//支付宝安全支付
						// Methods 3 and 5 take the same path here; the only difference between
						// them is the channel string sent with the order.
						openPayUrl(PayOrder.clientPayUrl);
					}else if(payMethod == 5){//支付宝钱包
						openPayUrl(PayOrder.clientPayUrl);
					}
				}
	
				// Cleared so that a later success callback does not process this order again.
				payOrder = null;
			}
		}else if( orderType ==  TYPE_CARD )
		{
			
			if (cardOrder != null) {
				if (cardOrder.needLogin) {
					showPrompt(Messages.lastMessage);
					// The card branch uses clearLogin() where the normal branch sets
					// AppState.loggedIn directly.
					clearLogin();
					finish();
				} else {
					orderId = CardRechargeOrder.orderId;
					
					if(payMethod == 1){	
						// html payment
						Intent intent = new Intent(this, WapViewActiviy.class);
						intent.putExtra("orderId", orderId);
						intent.putExtra("sum", amount+"");
						intent.putExtra("payUrl", cardOrder.cmbPayUrl);
						startActivity(intent);
					}
					else if(payMethod == 4){
						// html payment
						Intent intent = new Intent(this, WapViewActiviy.class);
						intent.putExtra("orderId", orderId);
						intent.putExtra("sum", amount+"");
						intent.putExtra("payUrl", cardOrder.wapPayUrl);
						startActivity(intent);
					}
					else if(payMethod == 2)//银联支付
					{
						final String unionPayTn = cardOrder.unionPayTn;
						int ii;
						ii = com.c.a.a(this, cardOrder.unionPayTn, com.jalladex.app.AppState.unionPayMode);
						if(ii==2||ii==-1)
						{
							AlertDialog.Builder builderDialog = new AlertDialog.Builder(this);
							builderDialog.setTitle("提示");
							builderDialog.setMessage("完成充值需要安装银联支付控件，是否安装？");
							builderDialog.setNegativeButton("取消",new DialogInterface.OnClickListener() 
							{
								@Override
								public void onClick(DialogInterface dialog, int which) {
									dialog.dismiss();
								}
							});
							
							builderDialog.setPositiveButton("确定",new DialogInterface.OnClickListener() 
							{
								@Override
								public void onClick(DialogInterface dialog, int which) {
									com.c.a.a(Recharge_Pay.this, unionPayTn, com.jalladex.app.AppState.unionPayMode);
								}
							});
							builderDialog.create().show();
						}
					}else if(payMethod == 3){//支付宝安全支付
						openPayUrl(CardRechargeOrder.clientPayUrl);
					}else if(payMethod == 5){//支付宝钱包
						openPayUrl(CardRechargeOrder.clientPayUrl);
					}
				}
	
				cardOrder = null;
			}
			
		}
		
		// Marks that no order is pending; set after both branches.
		orderType = -1;
	}

	@Override
	public final void onRequestFailed() {
		super.onRequestFailed();
		showPrompt(Messages.lastMessage);
		// A failed order shows the server message and resets orderType, so the next button press
		// starts over from recharge().
		orderType = -1;
	}
	
	// 在浏览器中打开支付地址
	private void openPayUrl(final String url) {

		try {

			// startActivity runs on a new thread and its exceptions are swallowed there, so the
			// outer catch and toast cover only a failure to create or start the thread.
			new Thread() {
				public void run() {
					try {
						Uri mUri = Uri.parse(url);
						Intent goIntent = new Intent();
						goIntent.setAction(Intent.ACTION_VIEW);
						goIntent.setData(mUri);
						startActivity(goIntent);
					} catch (Exception e) {
					}
				};
			}.start();
		} catch (Exception e) {
			Toast.makeText(Recharge_Pay.this, R.string.remote_call_failed,
					Toast.LENGTH_SHORT).show();
		}
	}
	
	/**
	 * Dismisses and forgets the progress dialog; calling it again does nothing, and dismiss errors
	 * are printed rather than thrown.
	 */
	final void dismissProgress() {
		try {
			if (progressDialog != null) {
				progressDialog.dismiss();
				progressDialog = null;
			}
		} catch (Exception g) {
			g.printStackTrace();
		}
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Keeps the soft keyboard closed when the page opens, even though the amount field exists.
		this.getWindow().setSoftInputMode(  
	            WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN  );
		setContentView(R.layout.recharge_pay_bank);
		payHelper = new com.jalladex.pay.PayHelper(this);
		cmbcLayout = (RelativeLayout) findViewById(R.id.cmbc_pay);
		unionPayLayout = (RelativeLayout) findViewById(R.id.unionpay);
		titleText = (TextView) findViewById(R.id.tv_recharge_title);
		com.jalladex.app.AppState.inRechargePage = true;
		balanceText = (TextView) this.findViewById(R.id.accountBalance);
		aliStatusText = (TextView) this.findViewById(R.id.tv_ali02);

		moneyInput = (EditText) this.findViewById(R.id.editTextRechargeMoney);
		unionPayButton = (Button) this.findViewById(R.id.btn_unionpay);
		quickPayButton = (Button) this.findViewById(R.id.btn_quickpay);
		// The quick-pay button is always hidden; it has no click listener.
		quickPayButton.setVisibility(View.GONE);
		alipayButton = (Button) this.findViewById(R.id.btn_alipay);
		aliWapButton = (Button) this.findViewById(R.id.btn_ali_wap);
		cmbcButton = (Button) this.findViewById(R.id.btn_cmbc);
		
		// hideBankPay hides the CMB and union-pay rows together, leaving only the Alipay options.
		if (com.jalladex.app.AppState.hideBankPay) {
			cmbcLayout.setVisibility(View.GONE);
			unionPayLayout.setVisibility(View.GONE);
		} else {
			cmbcLayout.setVisibility(View.VISIBLE);
			unionPayLayout.setVisibility(View.VISIBLE);
		}
		
		if (com.jalladex.app.AppState.cardMode == true) {
			titleText.setText("会员卡充值");
			// In card mode the minimum comes from CardInfo.minRecharge through NumberUtil.toInt
			// and is also the prefilled amount; in account mode the minimum is 5 and the prefill
			// is 100.
			minAmount = NumberUtil.toInt(CardInfo.minRecharge);
			moneyInput.setText(minAmount + "");
		} else {
			String strTitle = "";
			// appType 0 gets one title and every other appType gets the other.
			if (com.jalladex.util.ThemeColors.appType == 0) { 
				strTitle = "星映账户充值";
			} else {
				strTitle = "快捷账户充值";
			}
			
			titleText.setText(strTitle);
			minAmount = 5;
			moneyInput.setText("100");
		}
		
		moneyInput.setHint("最少充值" + minAmount + "元");
		alipayButton.setOnClickListener(new OnClickListener() {		
			@Override
			public void onClick(View v) {
				// The Alipay button chooses method 5 when onResume found the Alipay app installed,
				// and method 3 otherwise.
				payMethod = aliInstalled ? 5 : 3;
				recharge();
			}
		});
		aliWapButton.setOnClickListener(new OnClickListener() {		
			@Override
			public void onClick(View v) {
				payMethod = 4;
				recharge();
			}
		});
		unionPayButton.setOnClickListener(new OnClickListener() {	
			@Override
			public void onClick(View v) {
				payMethod = 2;
				recharge();
			}
		});
		cmbcButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				payMethod = 1;
				recharge();
			}
		});
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onResume() {
		super.onResume();
		// set balance
		if (com.jalladex.app.AppState.cardMode == true) {
			// The balance is refreshed on every resume from the static CardInfo or AccountInfo
			// value, so it updates on returning from a payment screen.
			this.balanceText.setText("¥" + CardInfo.balance);
		} else {
			this.balanceText.setText("¥" + AccountInfo.balance);
		}
		
		// needInstall ends true when either the plugin check or the installed-app check succeeds,
		// and that selects the "(已安装)" suffix.
		boolean needInstall = false;
		
		if(payHelper.hasAlipayPlugin()){
			needInstall = true;
		}
		if(payHelper.isAlipayInstalled(Recharge_Pay.this))
		{
			needInstall = true;
			aliInstalled = true;
		}
		
		if(needInstall){
			this.aliStatusText.setText(getString(R.string.alipay_describe) + "(已安装)");
		}else{
			this.aliStatusText.setText(getString(R.string.alipay_describe) + "(未安装)");
		}
			
			
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	/**
	 * Turns the typed amount and the current payMethod into an order request, or shows a prompt
	 * when the amount is too small or not an int.
	 */
	private void recharge() {	
		String channel = "";
		String str = this.moneyInput.getText().toString();
		if (null != str && str.length() != 0) {
			// NumberUtil.toInt gives the value, but Integer.parseInt acts as the gate: "12.5",
			// "abc" or "99999999999", which overflows an int, all leave amount at 0.
			amount = NumberUtil.toInt(str);
			try {
				Integer.parseInt(str);
			} catch (NumberFormatException e) {
				amount = 0;
			}
			// Maps payMethod 1 to 5 to the channel name sent to the server; every caller sets
			// payMethod to one of these just before calling.
			if (payMethod == 1) {
				channel = "cmbchina";
			} else if (payMethod == 2) {
				channel = "unionPay";
			} else if (payMethod == 3) {
				channel = "alipaySecure";
			} else if (payMethod == 4) {
				channel = "alipayWap";
			} else if (payMethod == 5) {
				channel = "alipayWallet";
			}
		} else {
			amount = 0;
		}
		
		// With minAmount 5, an input of "3" prompts "充值金额应大于5" and "5" is accepted; a 0 amount is
		// rejected even if minAmount is 0.
		if (amount != 0 && amount >= minAmount) {
			if (com.jalladex.app.AppState.cardMode == true) {
				// card recharge request
				com.jalladex.app.AppState.cardRecharge = true;
				// cardRecharge and orderType are set before sending so the later callbacks know
				// which order is pending.
				orderType = TYPE_CARD;
				cardOrder = new CardRechargeOrder(CardInfo.cardNumber, "" + amount, channel);
				sendRequest(cardOrder);
			} else if (!com.jalladex.app.AppState.cardMode) {
				// normal recharge request
				com.jalladex.app.AppState.cardRecharge = false;
				orderType = TYPE_NORMAL;
				payOrder = new PayOrder("" + amount, channel);
				sendRequest(payOrder);
			}
		} else {
			showPrompt("充值金额应大于" + minAmount);
		}

	}
	
	/**
	 * A message whose what is 0 shows a success toast and closes the page; other values are
	 * ignored.
	 */
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			if (msg.what == 0) {
				Toast.makeText(Recharge_Pay.this, "充值成功",
						Toast.LENGTH_SHORT).show();
				finish();
			}
		}
	};
	
	 
}
