/*
 * Handles a set-default-card response for MyAccountCardList. On success it sets cardAdded and
 * reloads the card list for the current movie, so that CardListCallback can go back to ticket
 * payment. All other outcomes only toast a message or hide the progress dialog.
 */
package com.jalladex.activity.myaccount;

import com.jalladex.R;
import com.jalladex.activity.base.HandlerActiviy;
import com.jalladex.utils.ToastUtils;
import com.jalladex.utils.request.SetDefaultCardRequest;

final class CardListPayCallback extends SetDefaultCardRequest {
    final MyAccountCardList list;

    CardListPayCallback(MyAccountCardList myAccountCardList, HandlerActiviy baseActivity) {
        super(baseActivity);
        this.list = myAccountCardList;
    }

    @Override
    public final void onStart() {
        // The flag is cleared on start, so only a successful request leaves it true.
        this.list.cardAdded = false;
        ToastUtils.show(this.list, "加载中...");
    }

    @Override
    public final void onSuccess() {
        this.list.cardAdded = true;
        this.list.cardRefresh.queryCardList(this.list.movieShow.movieId);
        ToastUtils.show(this.list, this.list.getString(R.string.action_pay_done));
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
