/*
 * Consumes every group tap on an expandable list. Returning true marks the tap as handled, so
 * ExpandableListView skips its own expand-or-collapse toggle.
 */
package com.jalladex.activity.movies;

import android.view.View;
import android.widget.ExpandableListView;

final class BlockGroupClickListener implements ExpandableListView.OnGroupClickListener {
    final MovieDetail detail;

    BlockGroupClickListener(MovieDetail movieDetail) {
        this.detail = movieDetail;
    }

    @Override
    public final boolean onGroupClick(ExpandableListView parent, View view, int groupPosition, long id) {
        return true;
    }
}
