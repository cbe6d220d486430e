/*
 * Drives the forgot-password screen through a SendMobileCodeRequest, with onStart showing a
 * processing dialog and every outcome hook hiding it. Success toasts and calls startCountdown, and
 * a cache hit runs that same path. An error shows defaultTip and an empty result shows the
 * inherited message.
 */
package com.jalladex.activity.login;

import com.jalladex.R;
import com.jalladex.activity.base.HandlerActiviy;
import com.jalladex.utils.ToastUtils;
import com.jalladex.utils.request.SendMobileCodeRequest;

final class ForgetCallback extends SendMobileCodeRequest {
	final MyAccountForgetLeyingPW fragment;

	ForgetCallback(MyAccountForgetLeyingPW fragment, HandlerActiviy handlerActiviy) {
		super(handlerActiviy);
		this.fragment = fragment;
	}

	@Override
	public void onStart() {
		fragment.showProgressDialog(fragment.getString(R.string.analysis_processing_text));
	}

	@Override
	public void onSuccess() {
		fragment.hideProgressDialog();
		ToastUtils.show(fragment, fragment.getString(R.string.analysis_succes_text));
		fragment.startCountdown();
	}

	@Override
	public void onCacheLoaded() {
		onSuccess();
		fragment.hideProgressDialog();
	}

	@Override
	public void onError() {
		ToastUtils.show(fragment, defaultTip);
		fragment.hideProgressDialog();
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
