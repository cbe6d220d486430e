/*
 * Callbacks for a user-info request made from the seat map screen: a progress dialog appears on
 * start and is hidden on every outcome. On success the code either re-requests the seat map and
 * network data for the current show, when a refresh is pending and the login and phone check
 * passes, or posts message 103 to the activity's main handler.
 */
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
        // pendingRefresh is set by SeatMapResponseHandler when an empty seat map reply arrives
        // without a session id.
        if (activity.pendingRefresh) {
            if (activity.checkLoginAndMobile()) {
                activity.mSeatPresnter.requestSeatMap(activity.cinemaMovieShow.showId);
                activity.mSeatPresnter.requestNetwork();
            }
        } else {
            Message msg = new Message();
            msg.what = 103;
            activity.mainHandler.sendMessage(msg);
        }
    }

    @Override
    public final void onError() {
        activity.hideProgressDialog();
        // Without a web seat map, a toast shows the request's text: defaultTip on error, message
        // on empty and channel on fallback. Once a web seat map exists, the account retry dialog
        // is shown instead.
        if (activity.webSeatMap == null)
            ToastUtils.showToast(activity, defaultTip);
        else
            activity.showAccountRetryDialog();
    }

    @Override
    public final void onEmpty() {
        activity.hideProgressDialog();
        if (activity.webSeatMap == null)
            ToastUtils.showToast(activity, message);
        else
            activity.showAccountRetryDialog();
    }

    @Override
    public final void onFallback() {
        activity.hideProgressDialog();
        if (activity.webSeatMap == null)
            ToastUtils.showToast(activity, channel);
        else
            activity.showAccountRetryDialog();
    }
}
