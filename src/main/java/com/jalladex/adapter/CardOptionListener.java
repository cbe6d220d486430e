/*
 * Handles a tap on a card row's option area by passing the bound card to the activity's
 * cardLoader.handleCard, the same call CardRefundListener makes.
 */
package com.jalladex.adapter;

import android.view.View;

import com.jalladex.model.ShowSession;

final class CardOptionListener implements View.OnClickListener {
    final CardListAdapter adapter;
    final ShowSession card;

    CardOptionListener(CardListAdapter adapter, ShowSession card) {
        this.adapter = adapter;
        this.card = card;
    }

    @Override
    public final void onClick(View v) {
        this.adapter.activity.cardLoader.handleCard(this.card);
    }
}
