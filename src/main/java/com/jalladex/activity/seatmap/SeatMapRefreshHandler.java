/*
 * Applies a seat map response to the seat map activity. Success copies the show details into
 * showInfo and then shows one of three states: a web seat page when the response has a URL, the
 * native seat grid when the seat array has entries, or an empty state otherwise. Failures hide the
 * seat layout, dismiss the dialog and report through showRequestError, except a server error
 * without a session id, which opens the login dialog instead.
 */
package com.jalladex.activity.seatmap;

import android.os.Message;
import android.view.View;
import android.widget.RelativeLayout;

import com.jalladex.R;
import com.jalladex.model.CinemaMovieShow;
import com.jalladex.model.UserSession;
import com.jalladex.activity.HandlerActiviy;
import com.jalladex.utils.StringUtils;
import com.jalladex.utils.api.SeatMapTask;

//刷新
final class SeatMapRefreshHandler extends SeatMapTask {

	final SeatMapActivity activity11;

	SeatMapRefreshHandler(SeatMapActivity ac,HandlerActiviy callBack) {
		super(callBack);
		activity11= ac;
	}

	@Override
	public final void onStart() {
		// The full loading view is only for a first load, with no native layout showing and no web
		// map; later refreshes use a progress dialog.
		if (activity11.seatMapLayout.getVisibility() == View.GONE && activity11.webSeatMap == null) {
			activity11.showLoading();
		} else {
			activity11.showProgressDialog("请稍后...");
		}
	}

	//刷新座位图
	@Override
	public final void onSuccess() {
			// showInfo is created on demand so a refresh can fill it even when the activity had
			// none.
			if(activity11.showInfo == null) {
				activity11.showInfo = new CinemaMovieShow();
			}
			activity11.showInfo.showId=showId;
			activity11.showInfo.cinemaName=cinemaName;
			activity11.showInfo.hallName=hallName;
			activity11.showInfo.movieName=movieName;
			activity11.showInfo.startTime=startTime;
			activity11.showInfo.endTime=endTime;
			activity11.showInfo.playDate=playDate;
			activity11.showInfo.playType=playType;
			activity11.showInfo.isMemberOnly=isMemberOnly;
			activity11.showInfo.language=language;
			activity11.showInfo.media=media;
			activity11.showInfo.price=price;
			activity11.showInfo.handleFee=handleFee;
			activity11.showInfo.haveGoods=haveGoods;
			activity11.showInfo.extraInfo=extraInfo;
			
			if (StringUtils.isNotEmpty(webSeatUrl)) {
				// The WebSeatMap is built and initialised once, then reused by later refreshes.
				if (activity11.webSeatMap==null) {
					activity11.webSeatMap = new WebSeatMap();
					activity11.webSeatMap.initWebView(activity11);
				}
				
				activity11.nextButton.setVisibility(View.GONE);
				((RelativeLayout)activity11.findViewById(R.id.seatmap_content_layout)).setVisibility(View.GONE);
				((RelativeLayout) activity11.findViewById(R.id.seatmap_cnm_seat_tip_layout)).setVisibility(View.GONE);
				activity11.removeLoginButton(false);
				
				// The page only loads with a valid session; either way the progress dialog is
				// dismissed below.
				if (activity11.isSessionValid()) {
					activity11.webSeatMap.loadPage(webSeatUrl);
					if (activity11.showSessionHint) {
						String p =  UserSession.phone;
						// Masks numbers longer than ten characters: an eleven-character number
						// keeps its first three and last four characters around four asterisks.
						if (StringUtils.isNotEmpty(p) && p.length()>10) {
							p =  p.substring(0, 3)+"****"+p.substring(7, p.length());
						}
						activity11.showMessageDialog("示例影院调整购票流程，观影序列号和验证码将直接发送短信到您绑定的手机号("+p+")上，请注意查收。");
						activity11.notEverShowSessionHint();
					}
				}
				activity11.dismissProgressDialog();
				
			} else if (activity11.seatArray.length > 0) {
		
				activity11.removeLoginButton(true);
				
				// maxY becomes selectedCount, which SeatSelector uses as the row width when
				// indexing seatArray.
				activity11.selectedCount = maxY;
				activity11.seatLimit = maxX;
				
				activity11.seatMapLayout.setActivity(activity11);
				activity11.seatMapLayout.initSeats();
				activity11.contentLayout.setVisibility(View.VISIBLE);
				activity11.thumbnail.setSeatMapView(activity11.seatMapLayout);
				activity11.thumbnail.setVisibility(View.GONE);
				
				Message message = new Message();
				message.what=110;
				// Message 110 is posted 100 ms later, after the layout and thumbnail setup above.
				activity11.handler.sendMessageDelayed(message, 100);
				System.gc();
				
			} else {
				activity11.clearExistingSeatConfig(this);
				activity11.seatMapLayout.setVisibility(View.GONE);
				activity11.dismissProgressDialog();
			}
	}

	@Override
	public final void onServerError() {
		// This branch neither shows the error nor changes the seat layout or progress dialog.
		if (StringUtils.isNullOrEmpty(UserSession.sessionId)) activity11.showLoginDialog();
		else {
			activity11.showRequestError(errorMessage, statusText, this);
			activity11.seatMapLayout.setVisibility(View.GONE);
			activity11.dismissProgressDialog();
		}
	}

	@Override
	public final void onError() {
		activity11.showRequestError(currentStatus, statusText, this);
		activity11.seatMapLayout.setVisibility(View.GONE);
		activity11.dismissProgressDialog();
	}

	@Override
	public final void onFinishFailed() {
		activity11.showRequestError(tag, statusText, this);
		activity11.seatMapLayout.setVisibility(View.GONE);
		activity11.dismissProgressDialog();
	}
	//座位图刷新结束
}
