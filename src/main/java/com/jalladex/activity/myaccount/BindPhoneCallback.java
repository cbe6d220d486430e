/*
 * Reacts to each stage of a send-verification-code request on the phone-binding screen. A progress
 * dialog opens on start and closes on every outcome. Success shows a toast and starts the owner's
 * countdown, and server or other errors show messages taken from inherited fields.
 */
package com.jalladex.activity.myaccount;

import com.jalladex.activity.HandlerActiviy;
import com.jalladex.utils.api.SendVerificationCodeTask;

/**
 * Callback when user clicks to send verification code.
 */
final class BindPhoneCallback extends SendVerificationCodeTask {

	final MyAccountChangeBindPhine owner;

	BindPhoneCallback(MyAccountChangeBindPhine aActivity, HandlerActiviy activity) {
		super(activity);
		this.owner = aActivity;
	}

	@Override
	public final void onStart() {
		owner.showProgressDialog(owner.getString(2131099843));
	}

	@Override
	public final void onSuccess() {
		owner.dismissProgressDialog();
		owner.showToast(owner.getString(2131099844));
		MyAccountChangeBindPhine.startCountdown(owner);
	}

	@Override
	public final void onServerError() {
		owner.dismissProgressDialog();
		owner.showToast(errorMessage);
	}

	@Override
	public final void onCacheRefresh() {
		// A cache refresh takes the full success path, so it also shows the toast and starts the
		// countdown.
		this.onSuccess();
		owner.dismissProgressDialog();
	}

	@Override
	public final void onError() {
		owner.dismissProgressDialog();
		owner.showToast(failureStatus);
	}

	@Override
	public final void onFinishFailed() {
		owner.dismissProgressDialog();
	}

}
