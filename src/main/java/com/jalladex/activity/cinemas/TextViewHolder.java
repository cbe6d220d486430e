package com.jalladex.activity.cinemas;

import android.widget.TextView;

/**
 * Caches the row's label so findViewById runs once per inflated row.
 */
final class TextViewHolder {
    final SimpleTextAdapter adapter;
    public TextView nameView;

    TextViewHolder(SimpleTextAdapter adapter) {
        this.adapter = adapter;
    }
}
