/*
 * Reacts to the stages of a SetDefaultCardTask for the card list screen and keeps the owner's
 * defaultCardSet flag in step. The flag is cleared when the request starts and set only on
 * success, after which the list is reloaded for ticketPayInfo.cardId.
 */
package com.jalladex.activity.myaccount;

import com.jalladex.activity.HandlerActiviy;
import com.jalladex.utils.api.SetDefaultCardTask;

final class SetDefaultCardCallback extends SetDefaultCardTask {
    final MyAccountCardList owner;

    SetDefaultCardCallback(MyAccountCardList my_account_card_list, HandlerActiviy handlerActiviy) {
        super(handlerActiviy);
        this.owner = my_account_card_list;
    }

    @Override
    public void onStart() {
        this.owner.defaultCardSet = false;
        this.owner.showToast("加载中...");
    }

    @Override
    public void onSuccess() {
        this.owner.defaultCardSet = true;
        this.owner.presenter.loadCardList(this.owner.ticketPayInfo.cardId);
        this.owner.showToast("设置默认卡成功");
    }

    @Override
    public void onError() {
        // On this path and on the ones below, defaultCardSet stays false from onStart.
        this.owner.showToast(failureStatus);
    }

    @Override
    public void onServerError() {
        this.owner.dismissProgressDialog();
        this.owner.showToast(errorMessage);
    }

    /**
     * Like onServerError, this dismisses the progress dialog, which start, success and plain error
     * do not.
     */
    @Override
    public void onFinishFailed() {
        this.owner.dismissProgressDialog();
    }

    @Override
    public void onCacheRefresh() {
    }
}
