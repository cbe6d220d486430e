/*
 * Ties the RegisterRequest lifecycle to the register screen: onStart shows a progress dialog, and
 * each outcome hook hides it. Success, including a cache hit, sets result code 4, toasts and
 * finishes the screen. An error shows defaultTip, an empty result shows the inherited message, and
 * fallback only hides the dialog.
 */
package com.jalladex.activity.login;

import com.jalladex.activity.base.HandlerActiviy;
import com.jalladex.utils.ToastUtils;
import com.jalladex.utils.request.RegisterRequest;

final class AccountRegisterCallback extends RegisterRequest {

	final MyAccountLeyingRegister fragment;

	AccountRegisterCallback(MyAccountLeyingRegister fragment, HandlerActiviy handlerActiviy) {
		super(handlerActiviy);
		this.fragment = fragment;
	}

	@Override
	public void onStart() {
		fragment.showProgressDialog("注册中...");
	}

	@Override
	public void onSuccess() {
		fragment.setResult(4);
		ToastUtils.show(fragment, "注册成功");
		fragment.hideProgressDialog();
		fragment.finish();
	}

	@Override
	public void onCacheLoaded() {
		fragment.hideProgressDialog();
		onSuccess();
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
