package com.jalladex.activity.cinemas;

import android.view.View;

final class HomeCinemaClickListener implements View.OnClickListener {
    final HomeCinemaList list;

    /**
     * Every click closes the list's filter panel; the clicked view is not used.
     */
    HomeCinemaClickListener(HomeCinemaList list) {
        this.list = list;
    }

    @Override
    public final void onClick(View view) {
        list.hideFilterPanel();
    }
}
