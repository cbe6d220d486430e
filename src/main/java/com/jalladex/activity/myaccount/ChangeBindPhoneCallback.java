/*
 * Handles the stages of the request that verifies the code for the currently bound phone. A
 * loading dialog shows while it runs, and server or other errors show toasts. On success the
 * screen opens the new-phone binding screen and finishes.
 */
package com.jalladex.activity.myaccount;

import android.content.Intent;

import com.jalladex.activity.HandlerActiviy;
import com.jalladex.utils.api.BindPhoneTask;

/**
 * Callback when user clicks to verify new bind phone code.
 */
final class ChangeBindPhoneCallback extends BindPhoneTask {

	final MyAccountChangeBindPhine aActivity;

	ChangeBindPhoneCallback(MyAccountChangeBindPhine aActivity, HandlerActiviy activity) {
		super(activity);
		this.aActivity = aActivity;
	}

	@Override
	public final void onStart() {
		aActivity.showProgressDialog("加载中...");
	}

	@Override
	public final void onSuccess() {
		aActivity.dismissProgressDialog();
		Intent intent = new Intent(aActivity, MyAccountBindNewPhine.class);
		// The boolean extra under this key is set to true for the launched screen to read.
		intent.putExtra("changeBindPhine", true);
		aActivity.startActivityForResult(intent, 1);
		aActivity.finish();
	}

	@Override
	public final void onServerError() {
		aActivity.dismissProgressDialog();
		aActivity.showToast(errorMessage);
	}

	@Override
	public final void onCacheRefresh() {
		aActivity.dismissProgressDialog();
		// A cache refresh is treated as success, so it also opens the new-phone screen.
		this.onSuccess();
	}

	@Override
	public final void onError() {
		aActivity.dismissProgressDialog();
		aActivity.showToast(failureStatus);
	}

	@Override
	public final void onFinishFailed() {
		aActivity.dismissProgressDialog();
	}

}
