/*
 * Per-row holder for HistoryAdapter; it keeps the name label so that reused rows skip the view
 * lookup.
 */
package com.jalladex.activity.cinemas;

import android.widget.TextView;

final class HistoryViewHolder {
    final HistoryAdapter adapter;
    public TextView nameView;

    HistoryViewHolder(HistoryAdapter adapter) {
        this.adapter = adapter;
    }
}
