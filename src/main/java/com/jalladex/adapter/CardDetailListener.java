/*
 * Opens the account-details screen for one card. A tap starts CardConsumedDetails with the
 * CardRecharge flag set and the card's movieName passed as the card number.
 */
package com.jalladex.adapter;

import android.content.Intent;
import android.view.View;

import com.jalladex.activity.myaccount.CardConsumedDetails;
import com.jalladex.model.ShowSession;

final class CardDetailListener implements View.OnClickListener {
    final CardListAdapter adapter;
    final ShowSession card;

    CardDetailListener(CardListAdapter adapter, ShowSession card) {
        this.adapter = adapter;
        this.card = card;
    }

    @Override
    public final void onClick(View v) {
        Intent intent = new Intent(this.adapter.activity, CardConsumedDetails.class);
        intent.putExtra("CardRecharge", true);
        // movieName is the value shown after "NO. " in the row, so the detail screen gets the
        // number the user sees.
        intent.putExtra("card_num", this.card.movieName);
        this.adapter.activity.startActivity(intent);
    }
}
