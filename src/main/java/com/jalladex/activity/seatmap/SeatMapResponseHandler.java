/*
 * Callbacks for the show seat map request: they copy the reply's show fields into the activity's
 * show record and choose how the seats are presented. A non-empty external seat URL switches to a
 * web seat map and hides the native controls. Failing that, a non-empty shared seatArray builds
 * the native seat layout, and with neither a no-seat status is shown. Errors and fallbacks show an
 * error view and pass this request along. An empty reply without a session id asks for login
 * instead of showing an error.
 */
package com.jalladex.activity.seatmap;

import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.jalladex.R;
import com.jalladex.activity.base.HandlerActiviy;
import com.jalladex.model.CinemaMovieShow;
import com.jalladex.model.LocationInfo;
import com.jalladex.utils.LogUtil;
import com.jalladex.utils.StringUtils;
import com.jalladex.utils.request.ShowSeatMapRequest;

final class SeatMapResponseHandler
        extends ShowSeatMapRequest {
    final SeatMapActivity activity;

    SeatMapResponseHandler(SeatMapActivity activity, HandlerActiviy main) {
        super(main);
        this.activity = activity;
    }

    @Override
    public final void onStart() {
        // A full loading view appears only on the first load, when the native layout is gone and
        // no web seat map exists. Later requests get a progress dialog over the current content.
        if ((activity.mySeatMapLayout.getVisibility() == View.GONE) && (activity.webSeatMap == null))
            activity.showLoading();
        else {
            activity.showProgressDialog("请稍后...");
        }
    }

    @Override
    public final void onSuccess() {
        activity.rootLayout.setVisibility(View.VISIBLE);
        // The record is created only when missing and is then overwritten field by field, so an
        // existing record object is reused across replies.
        if (activity.cinemaMovieShow == null) {
            activity.cinemaMovieShow = new CinemaMovieShow();
        }
        activity.cinemaMovieShow.showId = showId;
        activity.cinemaMovieShow.cinemaName = cinemaName;
        activity.cinemaMovieShow.hallName = hallName;
        activity.cinemaMovieShow.movieName = movieName;
        activity.cinemaMovieShow.startTime = startTime;
        activity.cinemaMovieShow.endTime = endTime;
        activity.cinemaMovieShow.playDate = playDate;
        activity.cinemaMovieShow.playType = playType;
        activity.cinemaMovieShow.memberOnly = isMemberOnly;
        activity.cinemaMovieShow.language = language;
        activity.cinemaMovieShow.media = media;
        activity.cinemaMovieShow.price = price;
        activity.cinemaMovieShow.handFee = handleFee;
        activity.cinemaMovieShow.allowGoods = haveGoods;
        activity.cinemaMovieShow.movieImgUrl = moviePosterUrl;
        activity.showStatus(Integer.valueOf(R.drawable.icon_back_red), Integer.valueOf(R.drawable.seate_right_icon), activity.cinemaMovieShow.cinemaName, null);

        if (StringUtils.isNotEmpty(externalSeatUrl)) {
            if (activity.webSeatMap == null) {
                // The WebView wrapper is created and initialised once. Later successes reuse it
                // and only load the URL again.
                activity.webSeatMap = new WebSeatMap();
                activity.webSeatMap.initWebView(activity);
            }
            activity.btn_seat_map_next.setVisibility(View.GONE);
            ((LinearLayout) activity.findViewById(R.id.result_preview_layout)).setVisibility(View.GONE);
            ((RelativeLayout) activity.findViewById(R.id.layout_bot)).setVisibility(View.GONE);
            activity.setCinemaMovieInfo(false);
            // Loading the page and showing the one-time tip both depend on checkLoginAndMobile
            // returning true. The progress dialog is hidden either way.
            if (activity.checkLoginAndMobile()) {
                activity.webSeatMap.loadSeatMap(externalSeatUrl);
                if (activity.needShowTip) {
                    String lockMobile = LocationInfo.boundMobile;
                    // mask the middle digits of the bound phone number
                    if ((StringUtils.isNotEmpty(lockMobile)) && (lockMobile.length() > 10)) {
                        // For example, an 11-character number 13812345678 becomes 138****5678.
                        // Numbers of 10 characters or fewer are shown unmasked.
                        lockMobile = lockMobile.substring(0, 3) + "****" + lockMobile.substring(7, lockMobile.length());
                    }
                    String tipMessage = "星光影院调整购票流程，观影序列号和验证码将直接发送短信到您绑定的手机号(" + lockMobile + ")上，请注意查收。";
                    activity.showTipDialog(tipMessage);
                    // The flag is cleared, so later successful replies do not show the tip again
                    // unless something sets it anew.
                    activity.needShowTip = false;
                }
            }
            activity.hideProgressDialog();
        } else if (SeatMapActivity.seatArray.length > 0) {
            activity.setCinemaMovieInfo(true);
            // maxY is stored as pendingSeatCount, which the seat selection code uses as the row
            // width when turning a row and column into a seatArray index.
            SeatMapActivity.pendingSeatCount = maxY;
            SeatMapActivity.maxSeatCount = maxX;
            activity.mySeatMapLayout.initialize(activity);
            activity.mySeatMapLayout.buildSeatLabels();
            activity.rootLayout.setVisibility(View.VISIBLE);
            activity.posterView.bindSeatMap(activity.mySeatMapLayout);
            activity.posterView.setVisibility(View.GONE);
            Message msg = new Message();
            msg.what = 110;
            // Message 110 is posted with a 100 ms delay rather than immediately, after the layout
            // has been built and bound to the poster view.
            activity.mainHandler.sendMessageDelayed(msg, 100L);
            System.gc();
        } else {
            activity.showNoSeatStatus(this);
            activity.mySeatMapLayout.setVisibility(View.GONE);
            activity.hideProgressDialog();
        }
    }

    @Override
    public final void onError() {
        activity.showErrorView(tip, appId, this);
        activity.mySeatMapLayout.setVisibility(View.GONE);
        activity.hideProgressDialog();
    }

    @Override
    public final void onEmpty() {
        // The pendingRefresh flag set here is the one SeatMapErrorHandler.onSuccess checks before
        // it requests the seat map again.
        if (StringUtils.isEmpty(LocationInfo.sessionId)) {
            activity.pendingRefresh = true;
            activity.showLoginRequiredDialog();
        } else {
            LogUtil.logError(tag, "onEmpty=================");
            activity.rootLayout.setVisibility(View.GONE);
            activity.showErrorView(message, appId, this);
            activity.hideProgressDialog();
        }
    }

    @Override
    public final void onFallback() {
        activity.showErrorView(channel, appId, this);
        activity.mySeatMapLayout.setVisibility(View.GONE);
        activity.hideProgressDialog();
    }
}
