/*
 * Reports the outcome of a password-change request on the owner screen. A progress dialog shows
 * while it runs, success shows a confirmation toast and closes the screen, and failures show
 * toasts carrying inherited error fields.
 */
package com.jalladex.activity.myaccount;

import com.jalladex.activity.HandlerActiviy;
import com.jalladex.utils.api.ChangePasswordTask;

/**
 * Callback after user clicks to change password.
 */
final class ChangePasswordCallback extends ChangePasswordTask {

	final MyAccountChangeLeyingPW owner;

	ChangePasswordCallback(MyAccountChangeLeyingPW owner, HandlerActiviy activity) {
		super(activity);
		this.owner = owner;
	}

	@Override
	public final void onStart() {
		owner.showProgressDialog(owner.getString(2131099859));
	}

	@Override
	public final void onSuccess() {
		owner.dismissProgressDialog();
		owner.showToast(owner.getString(2131099846));
		owner.finish();
	}

	@Override
	public final void onServerError() {
		owner.dismissProgressDialog();
		owner.showToast(errorMessage);
	}

	@Override
	public final void onCacheRefresh() {
		owner.dismissProgressDialog();
		// A cache refresh counts as success, so the screen closes on that path too.
		onSuccess();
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
