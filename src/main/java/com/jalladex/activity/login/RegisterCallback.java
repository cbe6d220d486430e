/*
 * Reflects RegisterRequest progress in the register fragment's activity, with onStart showing a
 * registering dialog and every other hook hiding it. Success or a cache hit toasts and calls
 * onBackPressed to leave the form. An error shows defaultTip, an empty result shows the inherited
 * message, and fallback only hides the dialog.
 */
package com.jalladex.activity.login;

import com.jalladex.activity.base.HandlerActiviy;
import com.jalladex.utils.ToastUtils;
import com.jalladex.utils.request.RegisterRequest;

final class RegisterCallback extends RegisterRequest {
	final UserRegisterFragment fragment;

	RegisterCallback(UserRegisterFragment fragment, HandlerActiviy handlerActiviy) {
		super(handlerActiviy);
		this.fragment = fragment;
	}

	@Override
	public void onStart() {
		fragment.activity.showProgressDialog("注册中...");
	}

	@Override
	public void onSuccess() {
		ToastUtils.show(fragment.activity, "注册成功");
		fragment.activity.hideProgressDialog();
		fragment.activity.onBackPressed();
	}

	@Override
	public void onCacheLoaded() {
		fragment.activity.hideProgressDialog();
		onSuccess();
	}

	@Override
	public void onError() {
		fragment.activity.hideProgressDialog();
		ToastUtils.show(fragment.activity, defaultTip);
	}

	@Override
	public void onEmpty() {
		fragment.activity.hideProgressDialog();
		ToastUtils.show(fragment.activity, message);
	}

	@Override
	public void onFallback() {
		fragment.activity.hideProgressDialog();
	}
}
