/*
 * Forgot-password screen. onCreate wires the send-code button, the confirm button and the root
 * layout to listener classes that each receive this activity. The static helpers give those
 * classes access to its package-visible state: showError reports bad input, and startCountdown and
 * clearCodeSent drive isCounting, isCodeSent and countdownSeconds.
 */
package com.jalladex.activity.login;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.jalladex.activity.R;
import com.jalladex.activity.base.HandlerActiviy;
import com.jalladex.utils.LogUtil;
import com.jalladex.utils.ToastUtil;
import com.jalladex.utils.net.callback.ResetPasswordCallback;
import com.jalladex.utils.net.callback.VerifyCodeCallback;

public class MyAccountForgetLeyingPW extends HandlerActiviy implements
		View.OnClickListener {

	public EditText accountInput;

	EditText codeInput;
	Button sendCodeButton;
	EditText newPasswordInput;

	private Button confirmButton;
	Animation shakeAnimation;
	private RelativeLayout rootLayout;
	

	boolean isCounting = false;
	boolean isCodeSent = false;
	int countdownSeconds = 0;

	public Handler handler = new ForgetCountdownHandler (this);

 

	/**
	 * These callbacks are built during field initialisation, before onCreate runs, so every view
	 * field is still null when their constructors run.
	 */
	VerifyCodeCallback resultCallback = new ForgetCallback(this,MyAccountForgetLeyingPW.this);
	ResetPasswordCallback errorCallback = new ForgetLoadCallback(this,MyAccountForgetLeyingPW.this);


	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The translucent theme is applied only on API 19 (KITKAT) and later; older devices keep
		// the default theme.
		if(android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT){
			setTheme(R.style.AppTheme_Translucent);
		}
		setContentView(R.layout.lyt_forget_passwd);

		rootLayout = (RelativeLayout) findViewById(2131165787); 
	
		shakeAnimation = AnimationUtils.loadAnimation(this, R.anim.anim_shake);

		accountInput = (EditText) findViewById(R.id.accountInput);
		
		codeInput = (EditText) findViewById(R.id.codeInput);
		sendCodeButton = (Button) findViewById(R.id.sendCodeButton);
		newPasswordInput = (EditText) findViewById(R.id.newPasswordInput);
	
		confirmButton = (Button) findViewById(R.id.confirmButton);
		

		sendCodeButton.setOnClickListener(new ForgetSendCodeListener(this));


		confirmButton.setOnClickListener(new ForgetSubmitListener(this));
		rootLayout.setOnClickListener(new ForgetLoginListener(this));
		
	}

	@Override
	public void onClick(View v) {
		LogUtil.logDebug(TAG, v.getId()+"");
		switch (v.getId()) {
		case R.id.registerBackButton:
			finish();
			break;
	
		default:
			break;
		}

		return;
	}

	@Override
	public void onResume() {
		super.onResume();
	}
	@Override
	public void onBackPressed() {
		this.finish();
	}

	// Shows the message and shakes the given view.
	static void showError(MyAccountForgetLeyingPW pw, String message, View view) {
		ToastUtil.show(pw, message);
		// shakeAnimation is loaded in onCreate, so this helper works only after onCreate has run.
		view.startAnimation(pw.shakeAnimation);
	}

	/**
	 * Always returns false, so a caller can clear the flag and return the result in one
	 * expression.
	 */
	static boolean clearCodeSent(MyAccountForgetLeyingPW pw) {
		pw.isCodeSent = false;
		return false;
	}

	// Starts the resend countdown on a background thread.
	static void startCountdown(MyAccountForgetLeyingPW pw) {
		// Both flags and the counter of 600 are set before start(), so the new thread sees these
		// values from its first step.
		pw.isCounting = true;
		pw.isCodeSent = true;
		pw.countdownSeconds = 600;
		new Thread(new ForgetCountdownRunnable(pw)).start();
	}

}
