/*
 * Response handler for a CinemaDetail screen: every outcome except onStart first hides the loading
 * indicator, then either refreshes the views or shows a retry prompt that is handed this same
 * callback.
 */
package com.jalladex.activity;

import com.jalladex.utils.AppLog;
import com.jalladex.utils.request.AbstractResponseHandler;

final class CinemaDetailCallback extends AbstractResponseHandler {
    final CinemaDetail detail;

    CinemaDetailCallback(CinemaDetail detail2, HandlerActiviy mContext) {
        super(mContext);
        this.detail = detail2;
    }

    @Override
    public final void onStart() {
    }

    @Override
    public final void onParseFinish() {
        this.detail.dismissLoading();
        AppLog.log("", "A2_19_CinemaDetail   onParseFinish");
        CinemaDetail.access$800(this.detail);
        this.detail.updateViews();
    }

    @Override
    public final void onFailure() {
        this.detail.dismissLoading();
        this.detail.showToast(this.message);
        // Prompt reads "no details yet, try again later"; the handler's message is toasted just
        // before it, and super.onFailure runs last.
        this.detail.showRetry("暂无详情,稍后再试", "", this);
        super.onFailure();
    }

    @Override
    public final void onCacheFinish() {
        AppLog.log("", "onCacheFinishonCacheFinishonCacheFinish");
        // Cached data takes the same path as freshly parsed data.
        onParseFinish();
    }

    @Override
    public final void onNetworkError() {
        this.detail.dismissLoading();
        // Unlike onFailure, no toast and no super call; the prompt reads "network error, tap the
        // screen to retry".
        this.detail.showRetry("网络错误", "点击屏幕重试", this);
    }
}
