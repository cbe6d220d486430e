/*
 * Dialog button handler that closes its dialog whichever button index i was pressed, taking no
 * action on the card list screen.
 */
package com.jalladex.activity.myaccount;

import android.content.DialogInterface;

final class DismissDialogListener implements DialogInterface.OnClickListener {
    final MyAccountCardList owner;

    DismissDialogListener(MyAccountCardList my_account_card_list) {
        this.owner = my_account_card_list;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
    }
}
