/*
 * Consumes every group click by returning true, so the ExpandableListView does not collapse or
 * expand any group. The groups stay as CardCinemaListCallback expanded them.
 */
package com.jalladex.activity.myaccount;

import android.view.View;
import android.widget.ExpandableListView;

final class CinemaGroupClickListener implements ExpandableListView.OnGroupClickListener {
    final CardCinemaListCallback callback;

    CinemaGroupClickListener(CardCinemaListCallback cardCinemaListCallback) {
        this.callback = cardCinemaListCallback;
    }

    @Override
    public final boolean onGroupClick(ExpandableListView expandableListView, View view, int i, long l) {
        return true;
    }
}
