/*
 * Reacts to the stages of a CardUnbindTask for the card list screen. It toasts a loading notice on
 * start and reloads the list for ticketPayInfo.cardId on success. Otherwise it shows the task's
 * failure status or server error text.
 */
package com.jalladex.activity.myaccount;

import com.jalladex.activity.HandlerActiviy;
import com.jalladex.utils.api.CardUnbindTask;

final class ClearDefaultCardCallback extends CardUnbindTask {
    final MyAccountCardList owner;

    ClearDefaultCardCallback(MyAccountCardList my_account_card_list, HandlerActiviy handlerActiviy) {
        super(handlerActiviy);
        this.owner = my_account_card_list;
    }

    @Override
    public void onStart() {
        this.owner.showToast("加载中...");
    }

    @Override
    public void onSuccess() {
        this.owner.presenter.loadCardList(this.owner.ticketPayInfo.cardId);
        this.owner.showToast("已经解除默认卡");
    }

    @Override
    public void onError() {
        this.owner.showToast(failureStatus);
    }

    /**
     * Only this path and onFinishFailed dismiss the progress dialog; start, success and plain
     * error do not.
     */
    @Override
    public void onServerError() {
        this.owner.dismissProgressDialog();
        this.owner.showToast(errorMessage);
    }

    @Override
    public void onFinishFailed() {
        this.owner.dismissProgressDialog();
    }

    @Override
    public void onCacheRefresh() {
    }
}
