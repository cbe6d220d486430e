/*
 * Handles a ForgetPasswordRequest for the forgot-password screen, with onStart showing a loading
 * dialog. Success or a cache hit hides the dialog, toasts the myaccount_forgetmobilepwsuccess
 * string and finishes the screen. An error toasts defaultTip, an empty result toasts the inherited
 * message, and fallback just hides the dialog.
 */
package com.jalladex.activity.login;

import com.jalladex.R;
import com.jalladex.activity.base.HandlerActiviy;
import com.jalladex.utils.ToastUtils;
import com.jalladex.utils.request.ForgetPasswordRequest;

final class ForgetLoadCallback extends ForgetPasswordRequest {
	final MyAccountForgetLeyingPW fragment;

	ForgetLoadCallback(MyAccountForgetLeyingPW fragment, HandlerActiviy handlerActiviy) {
		super(handlerActiviy);
		this.fragment = fragment;
	}

	@Override
	public void onStart() {
		fragment.showProgressDialog("加载中...");
	}

	@Override
	public void onSuccess() {
		fragment.hideProgressDialog();
		ToastUtils.show(fragment, fragment.getString(R.string.myaccount_forgetmobilepwsuccess));
		fragment.finish();
	}

	@Override
	public void onCacheLoaded() {
		onSuccess();
		fragment.hideProgressDialog();
	}

	@Override
	public void onError() {
		fragment.hideProgressDialog();
		ToastUtils.show(fragment, defaultTip);
	}

	@Override
	public void onEmpty() {
		fragment.hideProgressDialog();
		ToastUtils.show(fragment, message);
	}

	@Override
	public void onFallback() {
		fragment.hideProgressDialog();
	}
}
