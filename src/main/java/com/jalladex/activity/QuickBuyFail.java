/*
 * Screen shown after a quick-buy order fails. It fills an order summary from the seat-selection
 * data inherited from SelectSeatActivity and lets the user log in with phone and password or open
 * registration. The login button validates the input and starts a QuickBuyRegisterTask.
 * currentState is set to expectedState before that request, so onRequestSuccess returns home only
 * for it. The back key and the home button also return home.
 */
package com.jalladex.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.jalladex.MainActivity;
import com.jalladex.R;
import com.jalladex.common.AppState;
import com.jalladex.model.AccountInfo;
import com.jalladex.model.HallInfo;
import com.jalladex.network.Messages;
import com.jalladex.network.BuyTicketFlow.QuickBuyRegisterTask;

/**
 * 快速下单失败页面
 */
public class QuickBuyFail extends SelectSeatActivity {

	private TextView orderIdText;
	EditText usernameEdit;
	EditText passwordEdit;
	private Button homeButton;
	private Button loginButton;
	private Button registerButton;
	String username;
	String password;
	/**
	 * 0 when idle, equal to expectedState while the login request runs, -1 after it succeeds or
	 * fails.
	 */
	int currentState = 0;
	int expectedState = 1;
	QuickBuyRegisterTask quickBuyTask;

	/**
	 * 校验手机号和密码，通过后保存输入
	 */
	private boolean validateInput() {
		// Requires exactly 11 characters starting with '1'. A 10-character entry fails the outer
		// check, and a 12-character one passes it but fails the inner length test; both show the
		// phone message. On success the text is copied into username and password.
		if (usernameEdit.getText() != null && usernameEdit.getText().length() != 0
				&& usernameEdit.getText().length() >= 11) {
			if (passwordEdit.getText() != null && passwordEdit.getText().length() != 0) {
				if (usernameEdit.getText().length() > 1 && usernameEdit.getText().length() == 11
						&& usernameEdit.getText().charAt(0) == '1') {
					username = usernameEdit.getText().toString();
					password = passwordEdit.getText().toString();
					return true;
				}
				showMessage("请填写正确的手机号！");
			} else {
				showMessage("请填写密码");
			}
		} else {
			showMessage("请填写正确的手机号！");
		}
		return false;
	}

	private void startQuickBuyLogin() {
		// Marks the request as pending before startRequest, so the success callback can match it.
		currentState = expectedState;
		// Sends the inherited selectedSeatSummary, also shown as the order id, together with the
		// credentials.
		quickBuyTask = new QuickBuyRegisterTask(selectedSeatSummary, username, password);
		startRequest(quickBuyTask);
	}

	private void openRegister() {
		Intent intent = new Intent();
		intent.setClass(this, Register.class);
		Bundle bundle = new Bundle();
		// Register is opened with QUICKBUYFAIL set to 1 in its extras.
		bundle.putInt("QUICKBUYFAIL", 1);
		intent.putExtras(bundle);
		startActivity(intent);
	}

	/**
	 * 获取座位信息并赋值
	 */
	private void fillSeatTextViews() {
		TextView[] seatTextViews = {
				(TextView) findViewById(R.id.text_seat0),
				(TextView) findViewById(R.id.text_seat1),
				(TextView) findViewById(R.id.text_seat2),
				(TextView) findViewById(R.id.text_seat3),
				(TextView) findViewById(R.id.text_seat4),
				(TextView) findViewById(R.id.text_seat5) };
		// Six fixed slots. With 2 seats, slots 0 and 1 get seat names and slots 2 to 5 are
		// blanked; seats past the sixth are not shown.
		int selectedCount = selectedSeats.size();
		for (int i = 0; i < 6; i++) {
			if (i < selectedCount) {
				String rowStr = selectedSeats.get(i).getSeatName();
				seatTextViews[i].setText(rowStr);
			} else {
				seatTextViews[i].setText("");
			}
		}
	}

	@Override
	public final void onRequestSuccess() {
		// state is inherited; the value 20 saves the user name, clears AppState and finishes. This
		// check and the currentState check below are independent, so one callback can run both.
		if (state == 20) {
			dismissProgress();
			MainActivity.preferences.put("LOGIN_USERNAME", AccountInfo.userName);
			showMessage("登录成功,请到账户查询余额");
			state = -1;
			AppState.clearData();
			finish();
		}

		if (currentState == expectedState) {
			// Reset before navigating, so a repeated callback does not return home twice.
			currentState = -1;
			returnToHomeActivity();
		}
	}

	@Override
	protected final void onRequestFailed() {
		showMessage(Messages.message);
		// Failure leaves the form open with the server message and clears the pending mark.
		currentState = -1;
	}

	@Override
	public void onBackPressed() {
		// Back also returns to the home activity after the default handling.
		super.onBackPressed();
		// 返回到首页
		returnToHomeActivity();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow()
				.setSoftInputMode(
						WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		setContentView(R.layout.layout_quickbuy_fail);
		if (getIntent() != null) {
			// The show passed from the previous screen; its date, time, language, version, hall
			// and prices fill the summary.
			hall = (HallInfo) getIntent().getSerializableExtra(
					"selectHall");
			currentState = 0;
			orderIdText = (TextView) findViewById(R.id.tv_orderid);
			usernameEdit = (EditText) findViewById(R.id.et_failusername);
			passwordEdit = (EditText) findViewById(R.id.et_failpw);
			loginButton = (Button) findViewById(R.id.btn_faillogin);
			registerButton = (Button) findViewById(R.id.btn_failreg);
			orderIdText
					.setText("订单号:" + SelectSeatActivity.selectedSeatSummary);
			((TextView) findViewById(R.id.text_title_moiveName))
					.setText(promoCode);
			((TextView) findViewById(R.id.text_cinemaName))
					.setText(couponCode);
			((TextView) findViewById(R.id.text_cinemaAddress))
					.setText(defaultTab);
			((TextView) findViewById(R.id.text_movieDate)).setText(hall.getShowDate());
			((TextView) findViewById(R.id.text_movieTime)).setText(hall.getShowTime());
			((TextView) findViewById(R.id.text_language)).setText(hall.getLanguage()
					+ "/" + hall.getVersion());
			((TextView) findViewById(R.id.text_hall)).setText(hall.getHallName());
			TextView priceText = (TextView) findViewById(R.id.text_ticket_money);
			// Quick-buy orders show the inherited quick-buy prices and the paymentSeats fee; other
			// orders show the hall price, orderPrice and the orderSeats fee.
			if (AppState.quickBuy) {
				priceText.setText("¥" + unusedPrice);
			} else {
				priceText.setText("¥" + hall.getPrice());
			}
			((TextView) findViewById(R.id.text_ticket_yuanjia)).setText("(原价?"
					+ hall.getOriginalPrice() + ")");
			((TextView) findViewById(R.id.tv_ticket_num)).setText(selectedSeats
					.size() + "张");
			((TextView) findViewById(R.id.tv_pay)).setText("?"
					+ (AppState.quickBuy ? String.valueOf(wapPrice) : String.valueOf(orderPrice)));

			// The fee starts at "0" and is taken from the first seat only, labelled per ticket; an
			// empty fee skips the label.
			String fee = "0";
			// 服务费
			TextView sumTicketPrice = (TextView) findViewById(R.id.tv_fee);
			if (AppState.quickBuy) {
				if (SelectSeatActivity.paymentSeats.size() > 0) {
					fee = SelectSeatActivity.paymentSeats.get(0).getServiceFee();
				}
			} else {
				if (SelectSeatActivity.orderSeats.size() > 0) {
					fee = SelectSeatActivity.orderSeats.get(0).getServiceFee();
				}
			}
			if (!TextUtils.isEmpty(fee)) {
				sumTicketPrice.setText("(含服务费:" + fee + "元/张)");
			}
			fillSeatTextViews();
			homeButton = (Button) findViewById(R.id.btn_toHomePage);
			homeButton.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// 返回到首页
					returnToHomeActivity();
				}
			});
			loginButton.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if (validateInput()) {
						startQuickBuyLogin();
					}
				}
			});

			registerButton.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					openRegister();
				}
			});
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onResume() {
		super.onResume();

	}

	@Override
	protected void onStop() {
		super.onStop();
	}
}
