/*
 * Holds the icon, photo, title and subtitle views of one RecordListAdapter row, along with the
 * adapter that created it.
 */
package com.jalladex.adapter;

import android.widget.ImageView;
import android.widget.TextView;

public final class ListItemHolder {
    public ImageView iconView;
    public ImageView photoView;
    TextView subtitleView;
    TextView titleView;
    final RecordListAdapter adapter;

    public ListItemHolder(RecordListAdapter recordListAdapter) {
        this.adapter = recordListAdapter;
    }
}
