/*
 * Fills the pending-review order list of MyAccountCardBookList from a CardBookListRequest
 * response. A non-empty result is bound to bookListView. An empty result, an error or a fallback
 * goes to showErrorView, and this request object is passed along with it.
 */
package com.jalladex.activity.myaccount;

import com.jalladex.activity.base.HandlerActiviy;
import com.jalladex.adapter.TicketOrderAdapter;
import com.jalladex.utils.ToastUtils;
import com.jalladex.utils.request.CardBookListRequest;

final class CardBookListCallback extends CardBookListRequest {
    final MyAccountCardBookList list;

    CardBookListCallback(MyAccountCardBookList myAccountCardBookList, HandlerActiviy baseActivity) {
        super(baseActivity);
        this.list = myAccountCardBookList;
    }

    @Override
    public final void onStart() {
        this.list.showLoading();
    }

    @Override
    public final void onSuccess() {
        // An empty order list shows the no-pending-review message and returns before hideLoading
        // is called.
        if (this.orderList.size() == 0) {
            this.list.showErrorView("", "您没有待评价的订单哦", this);
            return;
        }
        // The adapter is created and attached only on the first success. Later successes only
        // notify the existing adapter.
        if (this.list.bookAdapter == null) {
            this.list.bookAdapter = new TicketOrderAdapter(this.list, this.orderList);
            this.list.bookListView.setAdapter(this.list.bookAdapter);
        } else {
            this.list.bookAdapter.notifyDataSetChanged();
        }
        this.list.hideLoading();
    }

    @Override
    public final void onError() {
        this.list.showErrorView(this.tip, this.appId, this);
    }

    @Override
    public final void onEmpty() {
        this.list.hideProgressDialog();
        if (this.orderList.size() == 0) {
            this.list.showErrorView("", "您没有待评价的订单哦", this);
        } else {
            ToastUtils.show(this.list, this.message);
        }
    }

    /**
     * Cached data is ignored here, so only a live response updates the list.
     */
    @Override
    public final void onCacheLoaded() {
    }

    @Override
    public final void onFallback() {
        this.list.hideProgressDialog();
        this.list.showErrorView(this.channel, this.appId, this);
    }
}
