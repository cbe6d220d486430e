/*
 * Drives a registration screen that collects phone number, verification code and password, keeps a
 * service-agreement checkbox, and attaches listener objects that get this page to three buttons.
 * The register and send-code callbacks are built in the constructor, each receiving this page
 * twice. Countdown state (isCounting, isSending, countdownSeconds) is set through the static
 * helpers, which let the listener and callback objects change the page. showError depends on
 * onCreate having loaded shakeAnimation first.
 */
package com.jalladex.activity.myaccount;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;

import com.jalladex.R;
import com.jalladex.activity.HandlerActiviy;
import com.jalladex.utils.LogUtil;
import com.jalladex.utils.ToastUtils;
import com.jalladex.utils.net.api.RegisterTask;
import com.jalladex.utils.api.SendVerificationCodeTask;

public class MyAccountLeyingRegister extends HandlerActiviy implements
		View.OnClickListener {
	EditText phoneEdit;
	EditText codeEdit;
	Button sendCodeButton;
	EditText passwordEdit;
	CheckBox agreeCheckBox;
	private Button registerButton;
	private Button loginButton;

	boolean isCounting = false;
	boolean isSending = false;
	int countdownSeconds = 0;
	public Handler countdownHandler = new CountdownHandler(this);
	RegisterTask registerCallback;
	SendVerificationCodeTask sendCodeCallback;
	Animation shakeAnimation;

	/**
	 * The callbacks are created here instead of in onCreate, so they exist from construction
	 * onward, before any view is looked up.
	 */
	public MyAccountLeyingRegister() {
		registerCallback = new RegisterResultHandler(this,this);
		sendCodeCallback = new ResetPasswordTask(this,this);
	}

	// Shows the message and shakes the offending view
	static void showError(MyAccountLeyingRegister page, String message, View view) {
		ToastUtils.show(page, message);
		view.startAnimation(page.shakeAnimation);
	}

	// Starts the 600 tick countdown on a background thread
	static void startCountdown(MyAccountLeyingRegister page) {
		// Flags and the 600 starting value are set before the thread starts, so the runnable
		// begins from them; resetSendingFlag clears only isSending, leaving isCounting as it was.
		page.isCounting = true;
		page.isSending = true;
		page.countdownSeconds = 600;
		new Thread(new RegisterCountdownRunnable(page)).start();
	}

	static void resetSendingFlag(MyAccountLeyingRegister page) {
		page.isSending = false;
	}

	@Override
	public void onBackPressed() {
		finish();
	}

	@Override
	public void onClick(View view) {
		// Each click is logged by id; only title_left_btn leads to an action, finish(), and every
		// other id is ignored.
		LogUtil.logDebug(tag, "" + view.getId());
		switch (view.getId()) {
		case R.id.title_left_btn: {
			finish();
			break;
		}
		default:
			break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_account_leying_register_page);
		shakeAnimation = AnimationUtils.loadAnimation(this, R.anim.anim_shake);
		phoneEdit = (EditText) findViewById(R.id.register_phone_number);
		codeEdit = (EditText) findViewById(R.id.register_phone_captcha);
		sendCodeButton = (Button) findViewById(R.id.get_register_phone_captcha);
		passwordEdit = (EditText) findViewById(R.id.register_phone_password);
		agreeCheckBox = (CheckBox) findViewById(R.id.agree_service_statement);
		// The agreement box starts ticked, so a user who never touches it has it checked.
		agreeCheckBox.setChecked(true);
		registerButton = (Button) findViewById(R.id.register_leying_account);
		loginButton = (Button) findViewById(R.id.login_leying_account);

		// Each listener gets this page, so it can reach the fields and static helpers above.
		sendCodeButton.setOnClickListener(new RegisterSendCodeClickListener(this));
		registerButton.setOnClickListener(new ServiceAgreementClickListener(this));
		loginButton.setOnClickListener(new RegisterSubmitClickListener(this));
	}

	@Override
	public void onResume() {
		super.onResume();
	}

}
