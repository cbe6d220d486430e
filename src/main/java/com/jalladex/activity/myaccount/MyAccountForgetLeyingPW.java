/*
 * Drives a password-reset screen for a phone account, holding the phone, code and new-password
 * fields and wiring the send-code and submit buttons to listener objects that get this page.
 * Countdown state (isCounting, isSending, countdownSeconds) is set through the static helpers,
 * which take the page as an argument so the listener and callback objects can act on it. onCreate
 * must run before showError, because shakeAnimation and the views are only assigned there.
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
import com.jalladex.activity.HandlerActiviy;
import com.jalladex.utils.LogUtil;
import com.jalladex.utils.ToastUtils;
import com.jalladex.utils.api.ForgetPasswordTask;
import com.jalladex.utils.api.SendVerificationCodeTask;

public class MyAccountForgetLeyingPW extends HandlerActiviy implements
		View.OnClickListener {
	public EditText phoneEdit;
	EditText codeEdit;
	Button sendCodeButton;
	EditText newPasswordEdit;
	private Button submitButton;

	boolean isCounting = false;
	boolean isSending = false;
	int countdownSeconds = 0;
	/**
	 * Built during field initialisation with this page, before onCreate runs, so it exists before
	 * any countdown can start.
	 */
	public Handler countdownHandler = new ForgetPasswordTimerHandler(this);
	/**
	 * Both callbacks get this page twice and are created at construction time, before any view has
	 * been found.
	 */
	SendVerificationCodeTask sendCodeCallback = new ForgetPasswordResetHandler(
			this,this);
	ForgetPasswordTask verifyCallback = new ForgetPasswordSubmitHandler(this,this);
	Animation shakeAnimation;

	// Shows the message and shakes the offending view
	static void showError(MyAccountForgetLeyingPW page, String message, View view) {
		ToastUtils.show(page, message);
		view.startAnimation(page.shakeAnimation);
	}

	// Starts the 600 tick countdown on a background thread
	static void startCountdown(MyAccountForgetLeyingPW page) {
		// Both flags and the 600 starting value are set before the thread starts, so the runnable
		// begins from them; resetSendingFlag later clears only isSending and leaves isCounting
		// untouched.
		page.isCounting = true;
		page.isSending = true;
		page.countdownSeconds = 600;
		new Thread(new ForgetPasswordCountdownRunnable(page)).start();
	}

	static void resetSendingFlag(MyAccountForgetLeyingPW page) {
		page.isSending = false;
	}

	@Override
	public void onBackPressed() {
		finish();
	}

	@Override
	public void onClick(View view) {
		// Every click is logged by its id, but only title_left_btn is acted on, closing the
		// screen; any other id falls to default and is ignored.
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
		setContentView(R.layout.my_account_forget_leying_password);
		// Loaded before the buttons get their listeners, so the animation is already set by the
		// time any click can reach showError.
		shakeAnimation = AnimationUtils.loadAnimation(this, R.anim.anim_shake);

		phoneEdit = (EditText) findViewById(R.id.account_phone_number);
		codeEdit = (EditText) findViewById(R.id.account_phone_captcha);
		sendCodeButton = (Button) findViewById(R.id.get_account_phone_captcha);
		newPasswordEdit = (EditText) findViewById(R.id.forget_new_password);
		submitButton = (Button) findViewById(R.id.forget_submit_password);

		sendCodeButton.setOnClickListener(new ForgetPasswordSendCodeClickListener(this));
		submitButton.setOnClickListener(new ForgetPasswordSubmitClickListener(this));
	}

	@Override
	public void onResume() {
		super.onResume();

	}
	
}
