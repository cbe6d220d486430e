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
        if ((activity.seatMapLayout.getVisibility() == View.GONE) && (activity.webSeatMap == null))
            activity.showLoading();
        else {
            activity.showProgressDialog("请稍后...");
        }
    }

    @Override
    public final void onSuccess() {
        activity.rootLayout.setVisibility(View.VISIBLE);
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
        activity.cinemaMovieShow.handleFee = handleFee;
        activity.cinemaMovieShow.haveGoods = haveGoods;
        activity.cinemaMovieShow.showExtra = showExtra;
        activity.showStatus(Integer.valueOf(2131099732), Integer.valueOf(2131099846), activity.cinemaMovieShow.cinemaName, null);

        if (StringUtils.isNotEmpty(webSeatUrl)) {
            if (activity.webSeatMap == null) {
                activity.webSeatMap = new WebSeatMap();
                activity.webSeatMap.initWebView(activity);
            }
            activity.nextButton.setVisibility(View.GONE);
            ((LinearLayout) activity.findViewById(R.id.result_preview_layout)).setVisibility(View.GONE);
            ((RelativeLayout) activity.findViewById(R.id.layout_bot)).setVisibility(View.GONE);
            SeatMapActivity.access$3300(activity, false);
            if (SeatMapActivity.access$4200(activity)) {
                activity.webSeatMap.loadSeatMap(webSeatUrl);
                if (activity.needShowTip) {
                    String lockMobile = LocationInfo.cityCode;
                    // mask the middle digits of the bound phone number
                    if ((StringUtils.isNotEmpty(lockMobile)) && (lockMobile.length() > 10)) {
                        lockMobile = lockMobile.substring(0, 3) + "****" + lockMobile.substring(7, lockMobile.length());
                    }
                    String tipMessage = "星光影院调整购票流程，观影序列号和验证码将直接发送短信到您绑定的手机号(" + lockMobile + ")上，请注意查收。";
                    activity.showTipDialog(tipMessage);
                    SeatMapActivity.access$4400(activity);
                }
            }
            activity.hideProgressDialog();
        } else if (SeatMapActivity.seatArray.length > 0) {
            SeatMapActivity.access$3300(activity, true);
            SeatMapActivity.pendingSeatCount = maxY;
            SeatMapActivity.maxSeatCount = maxX;
            activity.seatMapLayout.setActivity(activity);
            activity.seatMapLayout.initSeats();
            activity.rootLayout.setVisibility(View.VISIBLE);
            activity.posterView.bindSeatMapView(activity.seatMapLayout);
            activity.posterView.setVisibility(View.GONE);
            Message msg = new Message();
            msg.what = 110;
            activity.mainHandler.sendMessageDelayed(msg, 100L);
            System.gc();
        } else {
            SeatMapActivity.access$3000(activity, this);
            activity.seatMapLayout.setVisibility(View.GONE);
            activity.hideProgressDialog();
        }
    }

    @Override
    public final void onFailure() {
        activity.showErrorView(tip, appId, this);
        activity.seatMapLayout.setVisibility(View.GONE);
        activity.hideProgressDialog();
    }

    @Override
    public final void onParseErrCode() {
        if (StringUtils.isEmpty(LocationInfo.regionCode)) {
            activity.pendingRefresh = true;
            activity.showLoginRequiredDialog();
        } else {
            LogUtil.logError(tag, "onParseErrCode=================");
            activity.rootLayout.setVisibility(View.GONE);
            activity.showErrorView(message, appId, this);
            activity.hideProgressDialog();
        }
    }

    @Override
    public final void onError() {
        activity.showErrorView(channel, appId, this);
        activity.seatMapLayout.setVisibility(View.GONE);
        activity.hideProgressDialog();
    }
}
