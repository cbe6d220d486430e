/*
 * Confirm action of a card dialog. It closes the dialog and asks list.cardFetch to unbind the
 * card, passing the movieName and hallName of the ShowSession as the two arguments.
 */
package com.jalladex.activity.myaccount;

import android.view.View;

import com.jalladex.model.ShowSession;
import com.jalladex.utils.LoadingDialog;

final class CardListBuyClickListener implements View.OnClickListener {
    final MyAccountCardList list;
    final LoadingDialog movieCardDialog;
    final ShowSession card;

    CardListBuyClickListener(MyAccountCardList myAccountCardList, LoadingDialog loadingDialog, ShowSession showSession) {
        this.list = myAccountCardList;
        this.movieCardDialog = loadingDialog;
        this.card = showSession;
    }

    @Override
    public final void onClick(View v) {
        // The dialog is closed before the unbind request is started.
        this.movieCardDialog.dismissDialog();
        this.list.cardFetch.unbindCard(this.card.movieName, this.card.hallName);
    }
}
