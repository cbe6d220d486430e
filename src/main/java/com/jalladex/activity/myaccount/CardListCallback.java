/*
 * Shows the bound cards of MyAccountCardList from a CardListRequest2 response and decides whether
 * the screen should return to ticket payment. An empty result clears cinemaCardDefault and shows
 * the add-card view. A non-empty result fills the list and stores defaultCard. Errors and
 * fallbacks show the error view.
 */
package com.jalladex.activity.myaccount;

import com.jalladex.activity.base.HandlerActiviy;
import com.jalladex.adapter.CardListAdapter;
import com.jalladex.utils.request.CardListRequest2;

final class CardListCallback extends CardListRequest2 {
    final MyAccountCardList list;

    CardListCallback(MyAccountCardList myAccountCardList, HandlerActiviy baseActivity) {
        super(baseActivity);
        this.list = myAccountCardList;
    }

    @Override
    public final void onStart() {
        this.list.showLoading();
    }

    @Override
    public final void onSuccess() {
        if (this.cards.size() == 0) {
            this.list.cinemaCardDefault = null;
            this.list.showAddCardView();
            // When the screen was opened from ticket payment and there are no cards, it closes
            // itself, but only if it is the top activity.
            if (this.list.fromTicketPay && this.list.isTopActivity()) {
                this.list.finish();
            }
        } else {
            this.list.showCardListView();
            if (this.list.cardAdapter == null) {
                this.list.cardAdapter = new CardListAdapter(this.list, this.cards);
                this.list.cardListView.setAdapter(this.list.cardAdapter);
            } else {
                this.list.cardAdapter.notifyDataSetChanged();
            }
            this.list.cinemaCardDefault = this.defaultCard;
            // Goes back at once when the screen came from ticket payment, is on top and
            // hasTicketPay is set. Otherwise it goes back when hasTicketPay is set and a card was
            // just added; cardAdded is set by CardListPayCallback.onSuccess and cleared first, so
            // a later refresh does not go back again.
            if (this.list.fromTicketPay && this.list.isTopActivity() && this.list.hasTicketPay) {
                this.list.onBackPressed();
            } else if (this.list.hasTicketPay && this.list.cardAdded) {
                this.list.cardAdded = false;
                this.list.onBackPressed();
            }
        }
        this.list.hideLoading();
    }

    @Override
    public final void onError() {
        this.list.hideAllViews();
        this.list.showErrorView(this.tip, this.appId, this);
    }

    @Override
    public final void onEmpty() {
        this.list.hideProgressDialog();
        // An empty card list is handled like a successful empty result. A non-empty list shows the
        // message in the error view instead.
        if (this.cards.size() == 0) {
            this.list.hideLoading();
            this.list.cinemaCardDefault = null;
            this.list.showAddCardView();
        } else {
            this.list.hideAllViews();
            this.list.showErrorView("", this.message, this);
        }
    }

    @Override
    public final void onCacheLoaded() {
    }

    @Override
    public final void onFallback() {
        this.list.hideProgressDialog();
        this.list.showErrorView(this.channel, this.appId, this);
    }
}
