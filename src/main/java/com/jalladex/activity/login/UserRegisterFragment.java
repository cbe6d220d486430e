/*
 * Registration screen built like the forgot-password fragment. It binds views, checks the
 * agreement box by default, and wires the send-code, agreement, submit and layout listeners. It
 * owns countdown state (counting, waiting, secondsLeft) set by startCountdown and used by the
 * RegisterCountdownRunnable thread and RegisterCountdownHandler. Request objects made with a null
 * activity are rebuilt in initViews.
 */
package com.jalladex.activity.login;

import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalladex.R;
import com.jalladex.activity.base.BaseFragment;
import com.jalladex.activity.citylist.ClearEditText;
import com.jalladex.utils.ToastUtils;
import com.jalladex.utils.request.RegisterRequest;
import com.jalladex.utils.request.SendMobileCodeRequest;

public class UserRegisterFragment extends BaseFragment {
	public ClearEditText phoneInput;
	public Button submitButton;
	public Button sendCodeButton;
	public TextView titleText;
	public ImageView clearIcon;
	public ClearEditText codeInput;
	public RelativeLayout rootLayout;
	public ClearEditText passwordInput;
	public CheckBox agreeCheckBox;
	public TextView agreementText;
	public RelativeLayout agreementLayout;
	public MyAccountLoginLeying activity;

	public UserRegisterFragment() {
		// activity is still null here, so both request objects hold null until initViews replaces
		// them.
		registerCallback = new RegisterCallback(this, activity);
		sendCodeCallback = new RegisterResultCallback(this, activity);
	}

	public UserRegisterFragment(MyAccountLoginLeying activity) {
		// The constructor argument is passed straight to the callbacks, so the field assignment
		// order does not matter.
		registerCallback = new RegisterCallback(this, activity);
		sendCodeCallback = new RegisterResultCallback(this, activity);
		this.activity = activity;
	}

	Animation shakeAnimation;

	@Override
	protected final void initViews() {

		phoneInput = (ClearEditText) rootView.findViewById(R.id.register_phone_input);
		submitButton = (Button) rootView.findViewById(R.id.register_submit_button);
		sendCodeButton = (Button) rootView.findViewById(R.id.register_send_code_button);
		titleText = (TextView) rootView.findViewById(R.id.title_text);
		clearIcon = (ImageView) rootView.findViewById(R.id.clear_icon);
		codeInput = (ClearEditText) rootView.findViewById(R.id.register_code_input);
		rootLayout = (RelativeLayout) rootView
				.findViewById(R.id.header_layout);
		
		passwordInput = (ClearEditText) rootView
				.findViewById(R.id.register_password_input);
		agreeCheckBox = (CheckBox) rootView.findViewById(R.id.agree_check_box);
		agreementText = (TextView) rootView.findViewById(R.id.agreement_text);
		agreementLayout = (RelativeLayout) rootView
				.findViewById(R.id.agreement_layout);


		// Needs activity, taken from the host when the no-argument constructor was used.
		if (activity == null) {
			activity = (MyAccountLoginLeying) getActivity();
			registerCallback = new RegisterCallback(this, activity);
			sendCodeCallback = new RegisterResultCallback(this, activity);
		}
		// The shake animation used by showTip needs the non-null activity resolved above.
		shakeAnimation = AnimationUtils.loadAnimation(activity,
				R.anim.shake_animation);

		// The agreement box starts checked each time the views are built.
		agreeCheckBox.setChecked(true);
		sendCodeButton.setOnClickListener(new RegisterSendCodeListener(this));
		agreementText.setOnClickListener(new RegisterAgreementListener(this));
		submitButton.setOnClickListener(new RegisterSubmitListener(this));
		agreementLayout.setOnClickListener(new RegisterBackListener(this));
	};

	@Override
	protected final int getLayoutId() {
		return R.layout.fragment_user_register;
	}

	RegisterRequest registerCallback;
	SendMobileCodeRequest sendCodeCallback;

	/**
	 * counting keeps the countdown thread looping, waiting marks the button as locked, and
	 * secondsLeft counts 100 ms ticks.
	 */
	boolean counting = false;
	boolean waiting = false;
	int secondsLeft = 0;
	/**
	 * Built at field initialization, so it binds to the constructing thread's looper, which must
	 * be the main thread for UI updates.
	 */
	public Handler countdownHandler = new RegisterCountdownHandler(this);

	/** Shows the tip and shakes the given view. */
	void showTip(String tip, View view) {
		ToastUtils.show(activity, tip);
		view.startAnimation(shakeAnimation);
	}

	/** Starts the countdown before a new code may be requested. */
	void startCountdown() {
		// Both flags are set before the thread starts so its loop does not stop at its first check
		// of counting.
		counting = true;
		waiting = true;
		// 600 ticks of 100 ms gives about 60 seconds before a new code can be requested.
		secondsLeft = 600;
		new Thread(new RegisterCountdownRunnable(this)).start();
	}
}
