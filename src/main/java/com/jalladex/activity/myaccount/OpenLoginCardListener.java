package com.jalladex.activity.myaccount;

import android.content.Intent;
import android.view.View;

import com.jalladex.R;

final class OpenLoginCardListener implements View.OnClickListener {
    final MyAccountCardCinemaList owner;

    OpenLoginCardListener(MyAccountCardCinemaList my_account_card_cinema_list) {
        this.owner = my_account_card_cinema_list;
    }

    @Override
    public void onClick(View view) {
        // Forwards movieShow to the add-card screen; the result comes back to the owner under
        // request code 1.
        Intent intent = new Intent(this.owner, MyAccountAddCard.class);
        intent.putExtra("movieShow", this.owner.movieShow);
        this.owner.startActivityForResult(intent, 1);
        this.owner.overridePendingTransition(R.anim.slide_right_in, R.anim.keep);
    }
}
