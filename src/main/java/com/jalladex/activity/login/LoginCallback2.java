/*
 * Reports a T3dLoginRequest through the fragment's activity, with onStart showing a logging-in
 * dialog and every other hook hiding it. Success or a cache hit toasts, leaves via onBackPressed,
 * then sets the static flags UserLoginFragment.thirdPartyLogin and MyAccountLoginLeying.isRunning
 * to true. An error shows defaultTip and an empty result shows the inherited message.
 */
package com.jalladex.activity.login;

import com.jalladex.activity.base.HandlerActiviy;
import com.jalladex.utils.ToastUtils;
import com.jalladex.utils.request.T3dLoginRequest;

final class LoginCallback2 extends T3dLoginRequest {
	final UserLoginFragment fragment;

	LoginCallback2(UserLoginFragment fragment, HandlerActiviy handlerActiviy) {
		super(handlerActiviy);
		this.fragment = fragment;
	}

	@Override
	public void onStart() {
		this.fragment.activity.showProgressDialog("登录中...");
	}

	@Override
	public void onSuccess() {
		this.fragment.activity.hideProgressDialog();
		ToastUtils.show(this.fragment.activity, "登录成功");
		this.fragment.activity.onBackPressed();
		UserLoginFragment.thirdPartyLogin = true;
		MyAccountLoginLeying.isRunning = true;
	}

	@Override
	public void onCacheLoaded() {
		this.fragment.activity.hideProgressDialog();
		onSuccess();
	}

	@Override
	public void onError() {
		this.fragment.activity.hideProgressDialog();
		ToastUtils.show(this.fragment.activity, defaultTip);
	}

	@Override
	public void onEmpty() {
		this.fragment.activity.hideProgressDialog();
		ToastUtils.show(this.fragment.activity, message);
	}

	@Override
	public void onFallback() {
		this.fragment.activity.hideProgressDialog();
	}
}
