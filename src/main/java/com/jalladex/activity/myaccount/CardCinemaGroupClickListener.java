/*
 * Consumes every tap on a cinema group header by returning true, so the ExpandableListView skips
 * its default expand or collapse handling for that group.
 */
package com.jalladex.activity.myaccount;

import android.view.View;
import android.widget.ExpandableListView;

final class CardCinemaGroupClickListener implements ExpandableListView.OnGroupClickListener {
    final CardCinemaListCallback owner;

    CardCinemaGroupClickListener(CardCinemaListCallback card_cinema_list_callback) {
        this.owner = card_cinema_list_callback;
    }

    @Override
    public boolean onGroupClick(ExpandableListView expandableListView, View view, int i, long j) {
        return true;
    }
}
