/*
 * Drives the progress dialog and toasts around an order-cancel request for the owner list screen.
 * On success it passes fixed arguments to the owner's order presenter before dismissing the
 * dialog.
 */
package com.jalladex.activity.myaccount;

import com.jalladex.activity.HandlerActiviy;
import com.jalladex.utils.api.CancelOrderTask;

final class CancelOrderCallback extends CancelOrderTask {
	final MyAccountDaiPingJiaList owner;

	CancelOrderCallback(MyAccountDaiPingJiaList owner, HandlerActiviy activity) {
		super(activity);
		this.owner = owner;
	}

	@Override
	public final void onStart() {
		owner.showProgressDialog("取消订单中...");
	}

	@Override
	public final void onSuccess() {
		owner.orderPresenter.cancelOrder("1", "2");
		owner.dismissProgressDialog();
	}

	@Override
	public final void onServerError() {
		owner.dismissProgressDialog();
		owner.showToast(errorMessage);
	}

	@Override
	public final void onCacheRefresh() {

	}

	@Override
	public final void onError() {
		owner.dismissProgressDialog();
		owner.showToast(failureStatus);
	}

	@Override
	public final void onFinishFailed() {
		owner.dismissProgressDialog();
		owner.showToast(tag);
	}

}
