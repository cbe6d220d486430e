/*
 * Handles the logout request from the info screen. Every callback except onStart clears login info
 * through MyAccountLeyingInfo.clearLoginInfo, hides the progress dialog and finishes the screen,
 * so the user leaves it whether or not the server reply succeeds. Only onSuccess, which
 * onCacheLoaded also reaches, clears the movie cache with MovieDetail.clearMovieCache.
 */
package com.jalladex.activity.myaccount;

import com.jalladex.activity.LeyingTicketApp;
import com.jalladex.activity.base.HandlerActiviy;
import com.jalladex.activity.movies.MovieDetail;
import com.jalladex.model.LocationInfo;
import com.jalladex.utils.ToastUtils;
import com.jalladex.utils.request.LogoutRequest;

final class LogoutTask extends LogoutRequest
{

    final MyAccountLeyingInfo info;

    LogoutTask(MyAccountLeyingInfo myaccountleyinginfo, HandlerActiviy handleractiviy)
    {
        super(handleractiviy);
        info = myaccountleyinginfo;
    }

    @Override
    public final void onCacheLoaded()
    {
        // A cached reply is handled as a successful logout.
        info.hideProgressDialog();
        onSuccess();
    }

    @Override
    public final void onEmpty()
    {
        // The failure paths also blank sessionId and write it to the SESSION_ID login preference.
        MyAccountLeyingInfo.clearLoginInfo();
        info.hideProgressDialog();
        ToastUtils.show(info, message);
        LocationInfo.sessionId = "";
        // Writing sessionId right after blanking it stores an empty SESSION_ID.
        LeyingTicketApp.getLoginPrefs().putString("SESSION_ID", LocationInfo.sessionId);
        // finish runs last, after the preference write, so the screen closes only after local
        // state has been reset.
        info.finish();
    }

    @Override
    public final void onError()
    {
        MyAccountLeyingInfo.clearLoginInfo();
        info.hideProgressDialog();
        ToastUtils.show(info, defaultTip);
        LocationInfo.sessionId = "";
        LeyingTicketApp.getLoginPrefs().putString("SESSION_ID", LocationInfo.sessionId);
        info.finish();
    }

    @Override
    public final void onFallback()
    {
        MyAccountLeyingInfo.clearLoginInfo();
        info.hideProgressDialog();
        LocationInfo.sessionId = "";
        LeyingTicketApp.getLoginPrefs().putString("SESSION_ID", LocationInfo.sessionId);
        info.finish();
    }

    @Override
    public final void onStart()
    {
        info.showProgressDialog("\u6CE8\u9500\u4E2D...");
    }

    @Override
    public final void onSuccess()
    {
        // clearLoginInfo is static and runs first on every path, before any UI step.
        MyAccountLeyingInfo.clearLoginInfo();
        info.hideProgressDialog();
        ToastUtils.show(info, "\u9000\u51FA\u6210\u529F");
        MovieDetail.clearMovieCache();
        info.finish();
    }
}
