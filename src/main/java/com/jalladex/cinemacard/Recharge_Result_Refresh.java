/*
 * Shows the result of a recharge order and polls its status. onCreate fills the order, user,
 * amount and balance labels from CardInfo or AccountInfo, depending on AppState.cardMode. It then
 * starts a RefreshRunnable thread and issues a card or account status request for the order id.
 * onRequestSuccess turns the returned state code into a message, marks final states as finished
 * and, on success, adds the recharged sum to the stored balance. onRequestFailed closes the screen
 * once the request reports done.
 */
package com.jalladex.cinemacard;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.jalladex.NetworkActiviy;
import com.jalladex.R;
import com.jalladex.cinemacard.model.CardInfo;
import com.jalladex.cinemacard.model.CinemaConfig;
import com.jalladex.core.AppState;
import com.jalladex.model.AccountInfo;
import com.jalladex.network.Messages;
import com.jalladex.util.NumberUtil;
import com.jalladex.util.ThemeColors;

public class Recharge_Result_Refresh extends NetworkActiviy {

	private TextView stateText;
	/**
	 * Shown until a status reply replaces it.
	 */
	private String stateMessage = "订单处理中";
	private TextView userText;
	private TextView orderNumberText;
	private TextView cardTypeText;
	private TextView moneyText;
	private TextView balanceText;
	private TextView pointsText;
	private TextView servicePhone0Text;
	private TextView servicePhone1Text;
	private TextView recharge2Text;
	private TextView recharge5Text;
	Context context;
	private ImageButton refreshButton;
	TextView refreshLabel;
	/**
	 * Static, so the latest request stays reachable beyond this instance; onCreate sets only the
	 * one that matches AppState.cardMode.
	 */
	protected static com.jalladex.network.request.AccountRechargeStatusRequest accountRecharge;
	protected static com.jalladex.cinemacard.request.CardRechargeStatusRequest cardRecharge;
	private String orderId = "";
	private String extraA = "";
	private String extraB = "";
	private String extraC = "";
	private String extraD = "";
	/**
	 * Recharged amount as a string from the intent; it is parsed as a double when added to a
	 * balance.
	 */
	private String sum = "";

	/**
	 * Set once the order reaches a final success or failure state.
	 */
	boolean finished = false;
	boolean refreshing = false;
	boolean loaded = false;
	int retryCount = 0;

	public Handler refreshHandler = new RefreshMessageHandler(this);

	@Override
	public final void onRequestSuccess() {
		hideLoading();
		// Stays -1 when no request object exists; -1 matches no case below, so the message and
		// balance stay as they are.
		int rechargeState = -1;
		if (AppState.cardMode) {// 判断是否为会员充值
			if(cardRecharge !=null){
				// A card request marked done shows the tip message and closes the screen.
				if(cardRecharge.done){
					showMessage(Messages.tipMessage);
					cleanup();
					finish();
				}
				// Card codes: 0 means failed; 1 means the bank debit went through and the card
				// top-up is running; 2 means success; 4 means the bank debit went through but the
				// card top-up failed. Any other code reads as still processing.
				switch (rechargeState = Integer.valueOf(cardRecharge.rechargeState)) {
				case 0: {// 充值失败
					stateMessage = "充值失败";
					break;
				}
				case 1: {// 充值中
					stateMessage = "网银扣款成功，影院会员卡充值中...";
					break;
				}
				case 2: {// 充值成功
					stateMessage = "充值成功";
					break;
				}
				case 4: {//充值失败
					stateMessage = "网银扣款成功，影院会员卡充值失败";
					break;
				}
				default:
					stateMessage = "订单处理中...";
					break;
				}
			}
			if (rechargeState == 2) {// 充值成功
				this.finished = true;
				
				// Adds the sum to the card balance text, e.g. balance "50.0" and sum "20" give
				// "70.0", which is also shown.
				CardInfo.balance = Double.toString(
						Double.valueOf(CardInfo.balance).doubleValue()+ Double.valueOf(this.sum).doubleValue());
				this.balanceText.setText(CardInfo.balance);
			}else if(rechargeState == 0 || rechargeState == 4){//充值失败
				this.finished = true;
			}
			this.stateText.setText(stateMessage);
		} else {
			if(accountRecharge != null){
				boolean complete = accountRecharge.done;
				// Account codes: 1 means success and 2 means still processing; any other code
				// keeps the current message.
				switch (rechargeState = Integer.valueOf(accountRecharge.rechargeState)) {
				case 1: {// 充值成功
					stateMessage = "充值成功";
					break;
				}
				case 2: {// 订单处理中
					stateMessage = "订单处理中...";
					break;
				}
				default:
					break;
				}
			}
			if (rechargeState == 1) {
				this.finished = true;
				// Adds the sum to the account balance and raises the recharge count by one, e.g.
				// "3" becomes "4".
				AccountInfo.balance = Double.toString(
						Double.valueOf(AccountInfo.balance).doubleValue()+ Double.valueOf(this.sum).doubleValue());
				int times = NumberUtil.parseInt(AccountInfo.rechargeCount)+1;
				AccountInfo.rechargeCount = times+"";
				this.balanceText.setText(AccountInfo.balance);
			}
			this.stateText.setText(stateMessage);
		}
	}

	@Override
	protected final void onRequestFailed() {
		super.onRequestFailed();
		if (AppState.cardMode) {
			// Closes the screen only when the request reports done; other failures leave it open.
			// In card mode the tip message is shown first.
			if(cardRecharge != null && cardRecharge.done){
				showMessage(Messages.tipMessage);
				AppState.clearRecharge();
				cleanup();
				finish();
			}
		} else {
			if(accountRecharge !=null && accountRecharge.done){
				AppState.clearRecharge();
				finish();
			}
		}
	}

	public void onBackPressed() {
		super.onBackPressed();
	}

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.cinemacard_recharge_results_refresh);
		this.context = this;
		orderId = this.getIntent().getStringExtra("orderId");
		sum = this.getIntent().getStringExtra("sum");
		servicePhone0Text = (TextView) findViewById(R.id.text_kefudianhua0);
		servicePhone1Text = (TextView) findViewById(R.id.text_kefudianhua1);
		// The service phone lines appear only when both the card number and the cinema service
		// phone are non-empty; otherwise both lines are blanked.
		if ((CardInfo.cardNumber == null)|| (CardInfo.cardNumber.length() <= 0)) {
			servicePhone0Text.setText("");
			servicePhone1Text.setText("");
		} else {
			if ((CinemaConfig.servicePhone == null)|| (CinemaConfig.servicePhone.length() <= 0)) {
				servicePhone0Text.setText("");
				servicePhone1Text.setText("");
			} else {
				servicePhone0Text.setText(this.getResources().getString(R.string.serverphonenum));
				servicePhone1Text.setText(CinemaConfig.servicePhone);
			}
		}
		// Themes 5 and 6 use the highlight color for the phone number and, further down, for all
		// value labels.
		if (ThemeColors.themeId == 5
				|| ThemeColors.themeId == 6) {
			servicePhone1Text.setTextColor(ThemeColors.highlightColor);
		}
		orderNumberText = (TextView) findViewById(R.id.text_recharge_OrderNumber);
		orderNumberText.setText(this.orderId);

		userText = (TextView) findViewById(R.id.text_recharge_User);
		cardTypeText = (TextView) findViewById(R.id.text_recharge_CardType);
		moneyText = (TextView) findViewById(R.id.text_recharge_money);
		balanceText = (TextView) findViewById(R.id.text_card_balance);
		pointsText = (TextView) findViewById(R.id.text_card_jifen);
		
		if (AppState.cardMode) {
			userText.setText(CardInfo.userName);
			moneyText.setText(sum);
			balanceText.setText(CardInfo.balance);
			cardTypeText.setText(CardInfo.cardTypeName);
			pointsText.setText(CardInfo.points);
		} else {
			userText.setText(AccountInfo.userName);
			moneyText.setText(sum);
			balanceText.setText(AccountInfo.balance);
			recharge2Text = (TextView) findViewById(R.id.text_recharge_2);
			recharge5Text = (TextView) findViewById(R.id.text_recharge_5);
			// Account mode has no card type or points, so those rows and their captions are
			// hidden.
			recharge2Text.setVisibility(View.GONE);
			cardTypeText.setVisibility(View.GONE);
			recharge5Text.setVisibility(View.GONE);
			pointsText.setVisibility(View.GONE);
		}
		this.refreshLabel = (TextView) findViewById(R.id.text_btn_Refresh);
		stateText = (TextView) findViewById(R.id.text_recharge_result_state);
		stateText.setText(stateMessage);
		if (ThemeColors.themeId == 5|| ThemeColors.themeId == 6) {
			// 会员卡模式下这两个标签尚未获取
			if (recharge2Text == null) {
				recharge2Text = (TextView) findViewById(R.id.text_recharge_2);
				recharge5Text = (TextView) findViewById(R.id.text_recharge_5);
			}
			TextView rechargeText0 = (TextView) findViewById(R.id.text_recharge_0);
			TextView rechargeText1 = (TextView) findViewById(R.id.text_recharge_1);
			TextView rechargeText3 = (TextView) findViewById(R.id.text_recharge_3);
			TextView rechargeText4 = (TextView) findViewById(R.id.text_recharge_4);
			rechargeText0.setTextColor(ThemeColors.textColor);
			rechargeText1.setTextColor(ThemeColors.textColor);
			recharge2Text.setTextColor(ThemeColors.textColor);
			rechargeText3.setTextColor(ThemeColors.textColor);
			rechargeText4.setTextColor(ThemeColors.textColor);
			recharge5Text.setTextColor(ThemeColors.textColor);
			orderNumberText.setTextColor(ThemeColors.highlightColor);
			userText.setTextColor(ThemeColors.highlightColor);
			moneyText.setTextColor(ThemeColors.highlightColor);
			balanceText.setTextColor(ThemeColors.highlightColor);
			cardTypeText.setTextColor(ThemeColors.highlightColor);
			pointsText.setTextColor(ThemeColors.highlightColor);
			stateText.setTextColor(ThemeColors.highlightColor);
		}
		this.refreshButton = (ImageButton) findViewById(R.id.btn_refresh);
		this.refreshButton.setOnClickListener(new RefreshClickListener(this));

		this.refreshing = true;
		new Thread(new RefreshRunnable(this)).start();
		// Only the request for the current mode is created here; the other static field keeps
		// whatever it already held.
		if (AppState.cardMode) {// 判断是否为会员充值
			cardRecharge = new com.jalladex.cinemacard.request.CardRechargeStatusRequest(this.orderId);
			this.startRequest(cardRecharge);// 进行网络访问
		} else {
			accountRecharge = new com.jalladex.network.request.AccountRechargeStatusRequest(this.orderId);
			this.startRequest(accountRecharge);// 进行网络访问
		}
	}

}
