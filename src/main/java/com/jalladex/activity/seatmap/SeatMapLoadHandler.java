/*
 * Handles the outcome of a user info request for the seat map activity, with a progress dialog
 * shown from start to finish. On success it either posts message 103 to the activity's handler
 * when no web seat map exists, or re-requests the seats for the current show when the session is
 * valid. Each failure callback dismisses the dialog and then toasts its failure text without a web
 * seat map, or asks the activity to update its status with one.
 */
package com.jalladex.activity.seatmap;

import android.os.Message;

import com.jalladex.activity.HandlerActiviy;
import com.jalladex.utils.api.UserInfoRequest;

//刷新
final class SeatMapLoadHandler extends UserInfoRequest {

	final SeatMapActivity activity12;

	SeatMapLoadHandler(SeatMapActivity ac,HandlerActiviy callBack) {
		super(callBack);
		activity12= ac;
	}

	@Override
	public final void onStart() {
		activity12.showProgressDialog("请稍后...");
	}

	//判断登录来刷新座位图
	@Override
	public final void onSuccess() {
		activity12.dismissProgressDialog();
		if (activity12.webSeatMap==null) {
			Message message = new Message();
			message.what=103;
			activity12.handler.sendMessage(message);
		} else if (activity12.isSessionValid()) {
			activity12.seatPresenter.setShowId(activity12.showInfo.showId);
			activity12.seatPresenter.request();
		}
	}

	@Override
	public final void onServerError() {
		activity12.dismissProgressDialog();		
		if (activity12.webSeatMap==null) activity12.showToast(errorMessage);
		else activity12.updateStatusIfNeeded();
	}

	@Override
	public final void onError() {
		activity12.dismissProgressDialog();
		if (activity12.webSeatMap==null) {
			activity12.showToast(failureStatus);
		} else {
			activity12.updateStatusIfNeeded();
		}
	}

	@Override
	public final void onFinishFailed() {
		activity12.dismissProgressDialog();
		if (activity12.webSeatMap==null) {
			activity12.showToast(tag);
		} else {
			activity12.updateStatusIfNeeded();
		}
	}
}
