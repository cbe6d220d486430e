/*
 * Forgot-password screen. initViews binds the views and hooks the send-code, submit and
 * back-to-login clicks. The fragment holds the countdown state (counting, waiting, secondsLeft)
 * shared by ForgetPwdSmsCallback, the ForgetPwdCountdownRunnable thread and
 * ForgetPwdCountdownHandler. The two request callbacks are made in the constructor and rebuilt in
 * initViews when activity was still null, so they use the activity the views were built with.
 */
package com.jalladex.activity.login;

import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalladex.R;
import com.jalladex.activity.base.BaseFragment;
import com.jalladex.activity.citylist.ClearEditText;
import com.jalladex.utils.ToastUtils;
import com.jalladex.utils.request.ForgetPasswordRequest;
import com.jalladex.utils.request.SendMobileCodeRequest;

public class UserForgetPwdFragment extends BaseFragment {
	public RelativeLayout headerLayout;
	public RelativeLayout loginLayout;
	public TextView titleText;
	public ClearEditText phoneInput;
	public ImageView clearIcon;
	public Button sendCodeButton;
	public Button submitButton;
	public ClearEditText codeInput;
	public ClearEditText passwordInput;
	/**
	 * Used for toasts, dialogs and the fragment switch back to loginFragment, so it must be set
	 * before any click is handled.
	 */
	public MyAccountLoginLeying activity;

	public UserForgetPwdFragment() {
		// activity is still null at this point, so these callbacks hold null until initViews
		// replaces them.
		sendCodeCallback = new ForgetPwdSmsCallback(this, activity);
		resetCallback = new ForgetPwdResetCallback(this, activity);
	}

	public UserForgetPwdFragment(MyAccountLoginLeying activity) {
		// The callbacks receive the constructor argument directly, so setting this.activity
		// afterwards does not affect them.
		sendCodeCallback = new ForgetPwdSmsCallback(this, activity);
		resetCallback = new ForgetPwdResetCallback(this, activity);
		this.activity = activity;
	}

	Animation shakeAnimation;

	@Override
	protected final void initViews() {
		headerLayout = (RelativeLayout) rootView
				.findViewById(R.id.header_layout);
		loginLayout = (RelativeLayout) rootView
				.findViewById(R.id.login_layout);

		titleText = (TextView) rootView.findViewById(R.id.title_text);
		phoneInput = (ClearEditText) rootView.findViewById(R.id.phone_input);
		clearIcon = (ImageView) rootView.findViewById(R.id.clear_icon);
		sendCodeButton = (Button) rootView.findViewById(R.id.send_code_button);
		submitButton = (Button) rootView.findViewById(R.id.submit_button);
		codeInput = (ClearEditText) rootView.findViewById(R.id.code_input);
		passwordInput = (ClearEditText) rootView
				.findViewById(R.id.password_input);

		// After recreation only the no-argument constructor ran, so take the host activity here.
		if (activity == null) {
			activity = (MyAccountLoginLeying) getActivity();
			sendCodeCallback = new ForgetPwdSmsCallback(this, activity);
			resetCallback = new ForgetPwdResetCallback(this, activity);
		}
		// Loading the animation needs a non-null context, which is why the activity is resolved
		// just above.
		shakeAnimation = AnimationUtils.loadAnimation(activity,
				R.anim.shake_animation);


		sendCodeButton.setOnClickListener(new ForgetPwdSendCodeClickListener(
				this));
		submitButton.setOnClickListener(new ForgetPwdSubmitClickListener(this));
		loginLayout.setOnClickListener(new ForgetPwdSwitchClickListener(this));
	};

	/**
	 * counting keeps the runnable's loop alive, waiting makes the button show the countdown, and
	 * secondsLeft counts 100 ms ticks.
	 */
	boolean counting = false;
	boolean waiting = false;
	int secondsLeft = 0;

	@Override
	protected final int getLayoutId() {
		return R.layout.fragment_user_forgetpwd;
	}

	/**
	 * The handler is built at field initialization with Handler's no-looper constructor. It binds
	 * to the looper of the thread constructing the fragment, so construction has to happen on the
	 * main thread for the button updates to reach the UI.
	 */
	public Handler countdownHandler = new ForgetPwdCountdownHandler(this);

	SendMobileCodeRequest sendCodeCallback;
	/**
	 * The request objects are replaced in initViews when the fragment was built without an
	 * activity.
	 */
	ForgetPasswordRequest resetCallback;

	/** Shows the tip and shakes the given view. */
	void showTip(String tip, View view) {
		ToastUtils.show(activity, tip);
		view.startAnimation(shakeAnimation);
	}
}
