/*
 * Caches the icon and name views of one SelectableItemAdapter row; it is kept as the row's tag.
 */
package com.jalladex.adapter;

import android.widget.ImageView;
import android.widget.TextView;

public final class SelectableItemHolder {
    final SelectableItemAdapter adapter;
    public ImageView iconView;
    public TextView nameView;

    public SelectableItemHolder(SelectableItemAdapter adapter) {
        this.adapter = adapter;
    }
}
