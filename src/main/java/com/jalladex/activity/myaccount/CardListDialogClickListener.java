/*
 * Cancel action of a card dialog. It only dismisses the given dialog and sends no request, whereas
 * CardListBuyClickListener also unbinds the card.
 */
package com.jalladex.activity.myaccount;

import android.view.View;

import com.jalladex.utils.LoadingDialog;

final class CardListDialogClickListener implements View.OnClickListener {
    final MyAccountCardList list;
    final LoadingDialog movieCardDialog;

    CardListDialogClickListener(MyAccountCardList myAccountCardList, LoadingDialog loadingDialog) {
        this.list = myAccountCardList;
        this.movieCardDialog = loadingDialog;
    }

    @Override
    public final void onClick(View v) {
        this.movieCardDialog.dismissDialog();
    }
}
