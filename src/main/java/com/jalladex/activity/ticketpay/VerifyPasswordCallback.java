/*
 * Handles the reply to the card password check sent by PayBottomDialog's verify button. onStart
 * shows a progress dialog and each outcome hides it. Success marks the dialog verified, closes the
 * sheet, selects wallet payment with the activity's default card and switches the row to the
 * arrow. Each failure toasts one base-class field (defaultTip, message or channel) and leaves
 * verified unchanged.
 */
package com.jalladex.activity.ticketpay;

import com.jalladex.activity.base.HandlerActiviy;
import com.jalladex.utils.ToastUtils;
import com.jalladex.utils.request.CardVerifyRequest;

final class VerifyPasswordCallback extends CardVerifyRequest {

	final PayBottomDialog dialog;

	VerifyPasswordCallback(final PayBottomDialog dialog, HandlerActiviy activity) {
		super(activity);
		this.dialog = dialog;
	}

	@Override
	public void onStart() {
		this.dialog.activity.showProgressDialog("验证中...");
	}

	@Override
	public void onCacheLoaded() {
	}

	@Override
	public void onSuccess() {
		this.dialog.activity.hideProgressDialog();
		this.dialog.verified = true;
		this.dialog.hide();
		this.dialog.activity.discountSelector
				.selectWalletPayment(this.dialog.activity.defaultCard);
		this.dialog.showArrow();

	}

	@Override
	public void onError() {
		this.dialog.activity.hideProgressDialog();
		ToastUtils.show(this.dialog.activity, this.defaultTip);

	}

	@Override
	public void onEmpty() {
		this.dialog.activity.hideProgressDialog();
		ToastUtils.show(this.dialog.activity, this.message);
	}

	@Override
	public void onFallback() {
		this.dialog.activity.hideProgressDialog();
		ToastUtils.show(this.dialog.activity, this.channel);
	}
}
