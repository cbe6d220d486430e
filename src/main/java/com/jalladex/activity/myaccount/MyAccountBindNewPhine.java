/*
 * Binds a new mobile number from a number field and a verification code field, with
 * SendCodeClickListener on the send button and VerifyCodeClickListener on the confirm button.
 * startCountDown sets the shared lock flags and the counter, swaps the send button's background
 * and starts SmsCountdownRunnable on a new thread; SmsCountdownHandler is created with this
 * activity. The "changeBindPhine" extra says whether an existing binding is being changed and
 * defaults to false.
 */
package com.jalladex.activity.myaccount;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;

import com.jalladex.R;
import com.jalladex.activity.base.HandlerActiviy;
import com.jalladex.utils.LogUtil;
import com.jalladex.utils.ToastUtils;
import com.jalladex.utils.request.BindPhoneRequest;
import com.jalladex.utils.request.SendMobileCodeRequest;

public class MyAccountBindNewPhine extends HandlerActiviy implements
		android.view.View.OnClickListener {

	EditText phoneEdit;
	EditText codeEdit;
	Button sendCodeButton;
	private Button submitButton;
	boolean changeBind;
	Animation shakeAnimation;

	boolean countingDown = false;
	boolean sendCodeLocked = false;
	int countdownSeconds = 0;
	public android.os.Handler handler = new SmsCountdownHandler(this);
	SendMobileCodeRequest bindLoader = new BindNewPhoneCallback(this, this);
	BindPhoneRequest codeLoader = new BindNewPhineCallback(this, this);

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.bind_new_phone);
		
		// Loaded once and reused by showError for whichever view needs to shake.
		shakeAnimation = AnimationUtils.loadAnimation(this, R.anim.error_shake);
		
		phoneEdit = (EditText) findViewById(R.id.et_new_mobile_phone_num_of_bind_new_phone);
		codeEdit = (EditText) findViewById(R.id.et_confirm_code_of_bind_new_phone);
		sendCodeButton = (Button) findViewById(R.id.btn_get_code_of_bind_new_phone);
		submitButton = (Button) findViewById(R.id.btn_confirm_of_bind_new_phone);

		sendCodeButton.setOnClickListener(new SendCodeClickListener(this));

		submitButton.setOnClickListener(new VerifyCodeClickListener(this));
		
		showMessageText("绑定手机号");
		changeBind = getIntent().getBooleanExtra("changeBindPhine", false);
	}

	// 提示错误并让对应控件抖动
	void showError(String message, View view) {
		ToastUtils.showToast(this, message);
		view.startAnimation(shakeAnimation);
	}

	void startCountDown() {
		// Flags and counter are set before Thread.start, so the new thread sees countdownSeconds
		// at 600.
		countingDown = true;
		sendCodeLocked = true;
		countdownSeconds = 600;
		// Only the background changes here; the button's enabled state is left as it is.
		sendCodeButton.setBackgroundResource(R.drawable.bg_get_code_disabled);
		new Thread(new SmsCountdownRunnable(this)).start();
	}

	@Override
	public void onBackPressed() {
		LogUtil.logDebug("MyAccountBindNewPhine", "onBackPressed");
		finish();
	}

	@Override
	public void onClick(View v) {
		LogUtil.logDebug(TAG, v.getId()+"");
		switch (v.getId()) {
		case R.id.title_bar_left_img:
			LogUtil.logDebug("MyAccountBindNewPhine", "lyt_title_bar_left_back");
			finish();
			break;

		default:
			break;
		}
	}

	@Override
	public void onResume() {
		super.onResume();
	}

}
