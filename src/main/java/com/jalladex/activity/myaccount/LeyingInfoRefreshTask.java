/*
 * Runs the user info request for MyAccountLeyingInfo, using the same request type as the first
 * page. onStart opens a progress dialog with its own text, and only onEmpty and onError show a
 * toast, with the inherited message or defaultTip.
 */
package com.jalladex.activity.myaccount;

import com.jalladex.activity.base.HandlerActiviy;
import com.jalladex.model.LocationInfo;
import com.jalladex.utils.ToastUtils;
import com.jalladex.utils.request.UserInfoRequest;

/**
 * Reloads user info for the info screen. Every outcome calls showUserInfo and closes the progress
 * dialog.
 */
final class LeyingInfoRefreshTask extends UserInfoRequest
{

    final MyAccountLeyingInfo info;

    LeyingInfoRefreshTask(MyAccountLeyingInfo myaccountleyinginfo, HandlerActiviy handleractiviy)
    {
        super(handleractiviy);
        info = myaccountleyinginfo;
    }

    /**
     * Cached data goes through onSuccess, so on this path showUserInfo runs twice and
     * hideProgressDialog runs twice.
     */
    @Override
    public final void onCacheLoaded()
    {
        info.hideProgressDialog();
        onSuccess();
        MyAccountLeyingInfo.showUserInfo(info);
    }

    @Override
    public final void onEmpty()
    {
        // poiId is cleared before showUserInfo so the view drops the old value.
        LocationInfo.poiId = null;
        MyAccountLeyingInfo.showUserInfo(info);
        info.hideProgressDialog();
        ToastUtils.show(info, message);
    }

    /**
     * A failed reload still redraws the screen before the dialog closes and the toast appears.
     */
    @Override
    public final void onError()
    {
        MyAccountLeyingInfo.showUserInfo(info);
        info.hideProgressDialog();
        ToastUtils.show(info, defaultTip);
    }

    @Override
    public final void onFallback()
    {
        MyAccountLeyingInfo.showUserInfo(info);
        info.hideProgressDialog();
    }

    @Override
    public final void onStart()
    {
        info.showProgressDialog("\u5237\u65B0\u4E2D...");
    }

    @Override
    public final void onSuccess()
    {
        MyAccountLeyingInfo.showUserInfo(info);
        info.hideProgressDialog();
    }
}
