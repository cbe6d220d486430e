/*
 * Returns the tapped cinema to the caller. The group and child positions index into the static
 * MyAccountCardCinemaList.cinemaGroups, which CardCinemaListCallback fills in the same order as
 * the adapter's groups. The cinema goes into the "cinema" extra with result code 2, and the screen
 * finishes.
 */
package com.jalladex.activity.myaccount;

import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListView;

import com.jalladex.model.Cinema;

final class CinemaChildClickListener implements ExpandableListView.OnChildClickListener {
    final CardCinemaListCallback callback;

    CinemaChildClickListener(CardCinemaListCallback cardCinemaListCallback) {
        this.callback = cardCinemaListCallback;
    }

    @Override
    public final boolean onChildClick(ExpandableListView expandableListView, View view, int i, int i2, long l) {
        Cinema cinemaCard = new Cinema();
        cinemaCard = MyAccountCardCinemaList.cinemaGroups.get(i).get(i2);
        Intent intent = new Intent();
        intent.putExtra("cinema", cinemaCard);
        this.callback.list.setResult(2, intent);
        this.callback.list.finish();
        return false;
    }
}
