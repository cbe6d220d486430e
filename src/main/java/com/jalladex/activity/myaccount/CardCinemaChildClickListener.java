/*
 * Handles a tap on a cinema row by taking the Cinema at group i, child i2 from the shared static
 * cinemaGroups table. It returns that Cinema to the caller as the "cinema" extra with result code
 * 2, then finishes the list activity.
 */
package com.jalladex.activity.myaccount;

import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListView;

import com.jalladex.model.Cinema;

final class CardCinemaChildClickListener implements ExpandableListView.OnChildClickListener {
    final CardCinemaListCallback owner;

    CardCinemaChildClickListener(CardCinemaListCallback card_cinema_list_callback) {
        this.owner = card_cinema_list_callback;
    }

    @Override
    public boolean onChildClick(ExpandableListView expandableListView, View view, int i, int i2, long j) {
        Cinema cinema = new Cinema();
        cinema = MyAccountCardCinemaList.cinemaGroups.get(i).get(i2);
        Intent intent = new Intent();
        intent.putExtra("cinema", cinema);
        this.owner.list.setResult(2, intent);
        this.owner.list.finish();
        // Returning false marks the click as not consumed, but the activity is already finishing.
        return false;
    }
}
