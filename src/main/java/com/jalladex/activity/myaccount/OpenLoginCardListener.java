package com.jalladex.activity.myaccount;

import android.content.Intent;
import android.view.View;

final class OpenLoginCardListener implements View.OnClickListener {
    final MyAccountCardCinemaList owner;

    OpenLoginCardListener(MyAccountCardCinemaList my_account_card_cinema_list) {
        this.owner = my_account_card_cinema_list;
    }

    @Override
    public void onClick(View view) {
        // Forwards movieShow to the card login screen; the result comes back to the owner under
        // request code 1.
        Intent intent = new Intent(this.owner, MyAccountLoginCard.class);
        intent.putExtra("movieShow", this.owner.movieShow);
        this.owner.startActivityForResult(intent, 1);
        this.owner.overridePendingTransition(2130968590, 2130968585);
    }
}
