package com.jalladex.activity;

import com.jalladex.utils.request.OrderResultRequest;

/**
 * The order's state once its payment page is left: paid (status "1") closes the page as paid,
 * any other answer or none as unpaid.
 */
final class WapPayResultCallback extends OrderResultRequest {

	final WapPayViewActiviy activity;

	WapPayResultCallback(WapPayViewActiviy activity) {
		super(activity);
		this.activity = activity;
	}

	@Override
	public void onSuccess() {
		activity.leave(orderStatus.equals("1"));
	}

	@Override
	public void onEmpty() {
		activity.leave(false);
	}

	@Override
	public void onError() {
		activity.leave(false);
	}
}
