/*
 * Handles a tap on a whole card row by passing the bound card to the owning activity's
 * showCardDialog, reached through adapter.activity.
 */
package com.jalladex.adapter;

import android.view.View;

import com.jalladex.model.ShowSession;

final class CardItemClickListener implements View.OnClickListener {
    final CardListAdapter adapter;
    final ShowSession card;

    CardItemClickListener(CardListAdapter adapter, ShowSession card) {
        this.adapter = adapter;
        this.card = card;
    }

    @Override
    public final void onClick(View v) {
        this.adapter.activity.showCardDialog(this.card);
    }
}
