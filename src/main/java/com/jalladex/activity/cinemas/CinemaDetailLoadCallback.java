/*
 * Receives the outcomes of a CinemaLoader request for the cinema detail screen and turns each into
 * screen updates. Fresh or cached data shows the details and hides the progress dialog, while an
 * error or an empty result shows an error view with this callback handed along. Every outcome
 * except onStart calls stopRefresh first, so the refresh indicator ends whichever way the load
 * finishes.
 */
package com.jalladex.activity.cinemas;

import com.jalladex.activity.base.HandlerActiviy;
import com.jalladex.utils.LogUtil;
import com.jalladex.utils.ToastUtils;
import com.jalladex.utils.request.CinemaLoader;

final class CinemaDetailLoadCallback extends CinemaLoader {
    private final CinemaDetail detail;

    CinemaDetailLoadCallback(final CinemaDetail cinemaDetail,
                             final HandlerActiviy activity) {
        super(activity);
        this.detail = cinemaDetail;
    }

    @Override
    public final void onStart() {
    }

    @Override
    public final void onSuccess() {
        this.detail.stopRefresh();
        LogUtil.logDebug("", "A2_19_CinemaDetail   onParseFinish");
        CinemaDetail.showCinemaDetails(this.detail);
        this.detail.hideProgressDialog();
    }

    @Override
    public final void onCacheLoaded() {
        LogUtil.logDebug("", "onCacheFinishonCacheFinishonCacheFinish");
        // Cached data takes exactly the network-success path, including stopRefresh and hiding the
        // progress dialog.
        onSuccess();
    }

    @Override
    public final void onError() {
        this.detail.stopRefresh();
        this.detail.showErrorView("网络错误", "点击屏幕重试", this);
    }

    @Override
    public final void onEmpty() {
        this.detail.stopRefresh();
        ToastUtils.showToast(this.detail, this.message);
        this.detail.showErrorView("暂无详情,稍后再试", "", this);
        // The parent's empty handling runs last, after the toast and the error view are already in
        // place.
        super.onEmpty();
    }
}
