/*
 * Registration screen built like the forgot-password one. Listener classes and two callbacks
 * receive this activity, and the static helpers showError, clearCodeSent and startCountdown give
 * them access to its package-visible fields. onCreate also moves top_layout down by
 * AppConfig.statusBarHeight, a value the login screen stores on API 19 and later, so the header
 * sits below a translucent status bar.
 */
package com.jalladex.activity.login;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalladex.activity.R;
import com.jalladex.activity.base.HandlerActiviy;
import com.jalladex.utils.AppConfig;
import com.jalladex.utils.DpUtils;
import com.jalladex.utils.LogUtil;
import com.jalladex.utils.ToastUtil;
import com.jalladex.utils.net.callback.RegisterCallback;
import com.jalladex.utils.net.callback.VerifyCodeCallback;

public class MyAccountLeyingRegister extends HandlerActiviy implements
		View.OnClickListener {

	EditText usernameInput;
	EditText passwordInput;
	Button submitButton;
	EditText confirmPasswordInput;

	CheckBox agreeCheckBox;
	private RelativeLayout rootLayout;
	private TextView agreementText; 
	private Button loginLinkButton;

	Animation shakeAnimation;

	boolean isCounting = false;
	boolean isCodeSent = false;
	int countdownSeconds = 0;
  
	/**
	 * Created during field initialisation like the two callbacks below, so no view has been looked
	 * up yet when these constructors run.
	 */
	public Handler handler = new AccountRegisterCountdownHandler (this);

	RegisterCallback resultCallback = new AccountRegisterCallback(
			this, MyAccountLeyingRegister.this);
	VerifyCodeCallback errorCallback = new RegisterCallback2(this,
			MyAccountLeyingRegister.this);

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if(android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT){
			setTheme(R.style.AppTheme_Translucent);
		}
		setContentView(R.layout.lyt_register_l3);

		shakeAnimation = AnimationUtils.loadAnimation(this, R.anim.anim_shake);

		usernameInput = (EditText) findViewById(R.id.usernameInput);
		passwordInput = (EditText) findViewById(R.id.passwordInput);
		submitButton = (Button) findViewById(R.id.submitButton);
		confirmPasswordInput = (EditText) findViewById(R.id.confirmPasswordInput);
		agreeCheckBox = (CheckBox) findViewById(R.id.agreeCheckBox);
		rootLayout = (RelativeLayout) findViewById(2131165787); 
		// The agreement box starts checked, so the user has to untick it to decline.
		agreeCheckBox.setChecked(true);
		agreementText = (TextView) findViewById(R.id.agreementText);
		
		loginLinkButton = (Button) findViewById(R.id.loginLinkButton);
	  
		int defaultTopMargin = 0;
		RelativeLayout.LayoutParams mParams = null ;
		View registerLayout = null;
		
		registerLayout = findViewById(R.id.top_layout); 
		mParams = (RelativeLayout.LayoutParams) registerLayout.getLayoutParams();

	 	
		defaultTopMargin = mParams.topMargin;
		LogUtil.logError("defaultTopMargin",  defaultTopMargin+"");
		// The += inside the argument updates topMargin first, and setMargins then writes the same
		// total back. For example, a margin of 20 with a statusBarHeight of 72 gives 92.
		mParams.setMargins(0, mParams.topMargin+= AppConfig.statusBarHeight, 0, 0);
	
		LogUtil.logError("TopMargin",  mParams.topMargin+"");
		
		// The changed params are set again so that the view is laid out with the new margin.
		registerLayout.setLayoutParams(mParams);
		
		submitButton.setOnClickListener(new AccountRegisterSendCodeListener(this));
		
		agreementText.setOnClickListener(new AccountRegisterAgreementListener(this));
 
		loginLinkButton.setOnClickListener(new AccountRegisterSubmitListener(this));
		rootLayout.setOnClickListener(new AccountRegisterLoginListener(this));
 
		
		DpUtils.initDisplay(this);
	 
		int usb = 0;
		// Looks up the platform's status_bar_height dimen, and an identifier of 0 means it was not
		// found, leaving usb at 0. This value is only logged; the margin above uses
		// AppConfig.statusBarHeight.
		int resuslt = getResources().getIdentifier("status_bar_height", "dimen","android");  
        if (resuslt > 0) {  
                usb = getResources().getDimensionPixelSize(resuslt);  
        } 
		LogUtil.logError("","status_bar_height = "+usb);
		
	}

	@Override
	public void onClick(View v) {
		LogUtil.logDebug(TAG, ""+v.getId());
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
	static void showError(MyAccountLeyingRegister register, String message, View view) {
		ToastUtil.show(register, message);
		view.startAnimation(register.shakeAnimation);
	}

	/**
	 * Resets the flag and always returns false, so a caller can use it directly as its own return
	 * value.
	 */
	static boolean clearCodeSent(MyAccountLeyingRegister register) {
		register.isCodeSent = false;
		return false;
	}

	// Starts the resend countdown on a background thread.
	static void startCountdown(MyAccountLeyingRegister register) {
		// The flags and the counter of 600 are assigned before start(), so the
		// AccountRegisterCountdownRunnable thread sees them from its first step.
		register.isCounting = true;
		register.isCodeSent = true;
		register.countdownSeconds = 600;
		new Thread(new AccountRegisterCountdownRunnable(register)).start();
	}
}
