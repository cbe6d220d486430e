package com.jalladex.activity.seatmap;

import android.os.Message;

import com.jalladex.activity.base.HandlerActiviy;
import com.jalladex.utils.ToastUtils;
import com.jalladex.utils.request.UserInfoRequest;

final class SeatMapErrorHandler
        extends UserInfoRequest {
    final SeatMapActivity activity;

    SeatMapErrorHandler(SeatMapActivity activity, HandlerActiviy main) {
        super(main);
        this.activity = activity;
    }

    @Override
    public final void onStart() {
        activity.showProgressDialog("请稍后...");
    }

    @Override
    public final void onSuccess() {
        activity.hideProgressDialog();
        if (activity.pendingRefresh) {
            if (SeatMapActivity.access$4200(activity)) {
                activity.seatPresenter.setShowId(activity.cinemaMovieShow.showId);
                activity.seatPresenter.requestSeatData();
            }
        } else {
            Message msg = new Message();
            msg.what = 103;
            activity.mainHandler.sendMessage(msg);
        }
    }

    @Override
    public final void onFailure() {
        activity.hideProgressDialog();
        if (activity.webSeatMap == null)
            ToastUtils.showToast(activity, defaultTip);
        else
            SeatMapActivity.access$4700(activity);
    }

    @Override
    public final void onParseErrCode() {
        activity.hideProgressDialog();
        if (activity.webSeatMap == null)
            ToastUtils.showToast(activity, message);
        else
            SeatMapActivity.access$4700(activity);
    }

    @Override
    public final void onError() {
        activity.hideProgressDialog();
        if (activity.webSeatMap == null)
            ToastUtils.showToast(activity, channel);
        else
            SeatMapActivity.access$4700(activity);
    }
}
