/*
 * Handles the code-request result for UserRegisterFragment, with onStart showing a processing
 * dialog. Success or a cache hit toasts and starts the fragment's countdown. An error shows
 * defaultTip, fallback only hides the dialog, and an empty result is split by errorCode.
 */
package com.jalladex.activity.login;

import com.jalladex.R;
import com.jalladex.activity.base.HandlerActiviy;
import com.jalladex.utils.ToastUtils;
import com.jalladex.utils.request.SendMobileCodeRequest;
import com.jalladex.view.CommonRemindDialog;
import com.jalladex.view.RemindDialogs;

final class RegisterResultCallback extends SendMobileCodeRequest {
	final UserRegisterFragment fragment;

	RegisterResultCallback(UserRegisterFragment fragment, HandlerActiviy handlerActiviy) {
		super(handlerActiviy);
		this.fragment = fragment;
	}

	@Override
	public void onStart() {
		fragment.activity.showProgressDialog(fragment.activity.getString(R.string.analysis_processing_text));
	}

	@Override
	public void onSuccess() {
		fragment.activity.hideProgressDialog();
		ToastUtils.show(fragment.activity, fragment.activity.getString(R.string.analysis_succes_text));
		fragment.startCountdown();
	}

	@Override
	public void onCacheLoaded() {
		onSuccess();
		fragment.activity.hideProgressDialog();
	}

	@Override
	public void onError() {
		fragment.activity.hideProgressDialog();
		ToastUtils.show(fragment.activity, defaultTip);
	}

	@Override
	public void onEmpty() {
		fragment.activity.hideProgressDialog();

		// For errorCode 509000 the user gets a toast plus a reminder dialog labelled 忽略 and 找回密码;
		// any other code just toasts the inherited message.
		if (errorCode.equals("509000")) {
			ToastUtils.show(fragment.activity, fragment.activity.getString(R.string.myaccount_login_forget_result_register));
			if (fragment.activity != null) {
				CommonRemindDialog dialogs = RemindDialogs.show(fragment.activity).setAllTexts(fragment.activity.getString(R.string.myaccount_login_forget_result_register), "忽略", "找回密码");
				// The listener keeps this callback so it can reach the fragment's activity, and
				// keeps the dialog so it can dismiss it; the listener is attached to the message
				// view.
				dialogs.messageView.setOnClickListener(new ForgotPasswordDialogListener(this, dialogs));
			}
		} else {
			ToastUtils.show(fragment.activity, message);
		}
	}

	@Override
	public void onFallback() {
		fragment.activity.hideProgressDialog();
	}
}
