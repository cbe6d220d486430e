/*
 * Handles a card-unbind response for MyAccountCardList. Success reloads the cards for
 * list.movieShow.movieId and toasts a done message, and errors and empty responses are toasted. On
 * start, progress is shown as a toast rather than a dialog, yet the empty and fallback outcomes
 * still call hideProgressDialog.
 */
package com.jalladex.activity.myaccount;

import com.jalladex.R;
import com.jalladex.activity.base.HandlerActiviy;
import com.jalladex.utils.ToastUtils;
import com.jalladex.utils.request.CardUnbindRequest;

final class CardListRechargeCallback extends CardUnbindRequest {
    final MyAccountCardList list;

    CardListRechargeCallback(MyAccountCardList myAccountCardList, HandlerActiviy baseActivity) {
        super(baseActivity);
        this.list = myAccountCardList;
    }

    @Override
    public final void onStart() {
        ToastUtils.show(this.list, "加载中...");
    }

    @Override
    public final void onSuccess() {
        // The refresh goes through list.cardRefresh, so the cards on screen update through that
        // request's own callbacks.
        this.list.cardRefresh.queryCardList(this.list.movieShow.movieId);
        ToastUtils.show(this.list, this.list.getString(R.string.action_recharge_done));
    }

    @Override
    public final void onError() {
        ToastUtils.show(this.list, this.defaultTip);
    }

    @Override
    public final void onEmpty() {
        this.list.hideProgressDialog();
        ToastUtils.show(this.list, this.message);
    }

    @Override
    public final void onCacheLoaded() {
    }

    @Override
    public final void onFallback() {
        this.list.hideProgressDialog();
    }
}
