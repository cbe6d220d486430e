/*
 * Shows FilterItem entries as a single-choice list. The entry whose id matches the selected item
 * gets a tick and the selected text color. Each row is inflated once and reused afterward through
 * the SelectableItemViews holder stored in its tag.
 */
package com.jalladex.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalladex.R;
import com.jalladex.model.FilterItem;
import com.jalladex.utils.AppConfig2;

import java.util.List;

public final class SelectableListAdapter extends ArrayAdapter<FilterItem> {
	private FilterItem selectedItem;
	private LayoutInflater inflater;

	public SelectableListAdapter(Context context, List<FilterItem> items,
			FilterItem selectedItem) {
		// Resource id 0 is passed because getView inflates every row itself.
		super(context, 0, items);
		inflater = LayoutInflater.from(context);
		this.selectedItem = selectedItem;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		FilterItem item = getItem(position);
		SelectableItemViews viewHolder;

		if (convertView == null) {
			convertView = inflater.inflate(R.layout.list_item_plain_single,
					null);
			viewHolder = new SelectableItemViews(this);
			viewHolder.icon = (ImageView) convertView.findViewById(R.id.icon);
			viewHolder.label = (TextView) convertView.findViewById(R.id.label);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (SelectableItemViews) convertView.getTag();
		}

		viewHolder.label.setText(item.name);

		// Rows are matched by id, not by object, so selectedItem and its id must be non-null.
		// Unselected rows get a white background, which clears a tick left on a reused row.
		if (selectedItem.id.equals(item.id)) {
			viewHolder.icon.setBackgroundResource(R.drawable.tick);
			viewHolder.label.setTextColor(AppConfig2.selectedTextColor);
		} else {
			viewHolder.icon.setBackgroundColor(Color.rgb(255, 255, 255));
			viewHolder.label.setTextColor(AppConfig2.normalTextColor);
		}

		return convertView;
	}
}
