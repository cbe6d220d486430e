/*
 * Shows a list of SelectItem entries and marks the one whose code matches the item given at
 * construction. getView inflates each row once and keeps its icon and name views in a
 * SelectableItemHolder stored as the view's tag. It then sets the name and the marked or unmarked
 * style on every bind.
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

import com.jalladex.model.SelectItem;
import com.jalladex.utils.AppTheme;

import java.util.List;

public final class SelectableItemAdapter extends ArrayAdapter<SelectItem> {
    private LayoutInflater inflater;
    private SelectItem selectedItem;

    public SelectableItemAdapter(Context context, List<SelectItem> items, SelectItem selectedItem) {
        super(context, 0, items);
        this.inflater = LayoutInflater.from(context);
        // The selection is fixed here, since selectedItem is private and assigned nowhere else; it
        // and its code must be non-null for getView.
        this.selectedItem = selectedItem;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        SelectableItemHolder holder;
        SelectItem shippingMode = getItem(position);
        if (convertView == null) {
            convertView = this.inflater.inflate(2131230765, null);
            holder = new SelectableItemHolder(this);
            holder.iconView = (ImageView) convertView.findViewById(2131165389);
            holder.nameView = (TextView) convertView.findViewById(2131165846);
            convertView.setTag(holder);
        } else {
            holder = (SelectableItemHolder) convertView.getTag();
        }
        holder.nameView.setText(shippingMode.name);
        // A match is found by code, not identity, so a different SelectItem with the same code
        // still counts as selected. An item with a null code is simply unmarked.
        if (this.selectedItem.code.equals(shippingMode.code)) {
            holder.iconView.setBackgroundResource(2131099965);
            holder.nameView.setTextColor(AppTheme.colorAccent);
        } else {
            // Unmarked rows get a plain white background color, which replaces any icon drawable
            // left on a recycled row that was marked before.
            holder.iconView.setBackgroundColor(Color.rgb(255, 255, 255));
            holder.nameView.setTextColor(AppTheme.colorAccent);
        }
        return convertView;
    }
}
