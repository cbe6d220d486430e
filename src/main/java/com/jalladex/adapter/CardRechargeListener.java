/*
 * Starts the recharge screen for one card. MyAccountRecharge receives the CardRecharge flag, the
 * card's movieName as the card number and its originalPrice as the lowest recharge amount.
 */
package com.jalladex.adapter;

import android.content.Intent;
import android.view.View;

import com.jalladex.activity.myaccount.MyAccountRecharge;
import com.jalladex.model.ShowSession;

final class CardRechargeListener implements View.OnClickListener {
    final CardListAdapter adapter;
    final ShowSession card;

    CardRechargeListener(CardListAdapter adapter, ShowSession card) {
        this.adapter = adapter;
        this.card = card;
    }

    @Override
    public final void onClick(View v) {
        Intent intent = new Intent(this.adapter.activity, MyAccountRecharge.class);
        intent.putExtra("CardRecharge", true);
        intent.putExtra("card_num", this.card.movieName);
        // These extra keys must match the names the recharge screen reads, or it gets no value.
        intent.putExtra("lowest_recharge", this.card.originalPrice);
        this.adapter.activity.startActivity(intent);
    }
}
