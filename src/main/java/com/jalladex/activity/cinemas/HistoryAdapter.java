/*
 * Shows each cinema of the search history as one text row holding its name. Item ids are the
 * positions themselves.
 */
package com.jalladex.activity.cinemas;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jalladex.R;
import com.jalladex.model.Cinema;

import java.util.ArrayList;
import java.util.List;

public final class HistoryAdapter extends BaseAdapter {
    private Context context;
    private List<Cinema> items;

    public HistoryAdapter(Context context, ArrayList<Cinema> cinemaList) {
        // Keeps the given list itself, so the caller's later changes to it are what the rows show.
        this.items = cinemaList;
        this.context = context;
    }

    @Override
    public final int getCount() {
        return items.size();
    }

    @Override
    public final Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        HistoryViewHolder holder = null;
        // Rows are inflated once and then reused. The holder stored in the view's tag keeps the
        // label, so findViewById runs only for new rows.
        if (convertView == null) {
            holder = new HistoryViewHolder(this);
            convertView = LayoutInflater.from(this.context).inflate(2131230721, null);
            holder.nameView = (TextView) convertView.findViewById(R.id.simple_text_label);
            convertView.setTag(holder);
        } else {
            holder = (HistoryViewHolder) convertView.getTag();
        }
        // The text is set on every call, so a recycled row never keeps the previous cinema's name.
        holder.nameView.setText(this.items.get(position).name);
        return convertView;
    }
}
