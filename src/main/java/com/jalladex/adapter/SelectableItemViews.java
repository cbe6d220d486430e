/*
 * Row holder for SelectableListAdapter with one icon and one label. It is kept as the row view's
 * tag so the row can be reused.
 */
package com.jalladex.adapter;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * SelectableListAdapter 视图集合
 */
public final class SelectableItemViews {
	public ImageView icon;
	public TextView label;
	final SelectableListAdapter owner;
	public SelectableItemViews(SelectableListAdapter owner) {
		this.owner = owner;
	}
	
}
