/*
 * Click handler that starts the add-card flow of MyAccountCardList through openAddCard.
 */
package com.jalladex.activity.myaccount;

import android.view.View;

final class CardListClickListener implements View.OnClickListener {
    final MyAccountCardList list;

    CardListClickListener(MyAccountCardList myAccountCardList) {
        this.list = myAccountCardList;
    }

    @Override
    public final void onClick(View v) {
        this.list.openAddCard();
    }
}
