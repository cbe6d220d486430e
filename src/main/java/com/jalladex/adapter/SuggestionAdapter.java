/*
 * Lists suggestion entries held as UserInfo objects, using two row layouts. An entry with a
 * non-empty mobile field is type 0: it uses the response layout and shows the mobile text with the
 * id-card field as its date. Every other entry is type 1: it uses the feedback layout and shows
 * the name with the email field as its date. Both dates are formatted by DateUtil with "MM-dd
 * HH:mm".
 */
package com.jalladex.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalladex.R;
import com.jalladex.model.UserInfo;
import com.jalladex.utils.DateUtil;
import com.jalladex.utils.LogUtil;

import java.util.List;

public final class SuggestionAdapter extends BaseAdapter {
    private Context context;
    private List<UserInfo> items;
    private LayoutInflater inflater;

    public SuggestionAdapter(Context context, List<UserInfo> items) {
        this.context = context;
        this.items = items;
        inflater = LayoutInflater.from(context);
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
    public final int getViewTypeCount() {
        // Two view types let the list recycle response rows and feedback rows separately, so a
        // recycled convertView has the layout its type expects.
        return 2;
    }

    @Override
    public final int getItemViewType(int position) {
        UserInfo entry = items.get(position);
        LogUtil.logError("getItemViewType", "content:" + entry.getName() + ":");
        // Both branches of the inner test give 1, so the type depends only on the mobile field: a
        // null or empty mobile gives 1, and anything else gives 0.
        return entry.getMobile() != null && entry.getMobile().length() > 0 ? 0 :
                entry.getName() != null && entry.getName().length() > 0 ? 1 : 1;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        SuggestionHolder suggestionHolder;
        String content = null;
        String date = null;
        final UserInfo entry = items.get(position);
        if (convertView == null) {
            // The layout is chosen by type only when inflating; a recycled convertView already
            // matches, because the list hands back views of the same type.
            if (getItemViewType(position) == 0) {
                convertView = inflater.inflate(R.layout.list_item_suggestion_response, null);
            } else if (getItemViewType(position) == 1) {
                convertView = inflater.inflate(R.layout.list_item_suggestion_feedback, null);
            }

            LogUtil.logError("suggestion", "position=" + position + " type = " + getItemViewType(position));
            suggestionHolder = new SuggestionHolder();
            suggestionHolder.dateView = (TextView) convertView.findViewById(R.id.date);
            suggestionHolder.iconView = (ImageView) convertView.findViewById(R.id.icon);
            suggestionHolder.contentView = (TextView) convertView.findViewById(R.id.text);

            convertView.setTag(suggestionHolder);
        } else {
            suggestionHolder = (SuggestionHolder) convertView.getTag();
        }

        if (getItemViewType(position) == 0) {
            content = entry.getMobile();
            date = DateUtil.formatDateTime(entry.getIdCard(), "MM-dd  HH:mm");
        } else if (getItemViewType(position) == 1) {
            content = entry.getName();
            date = DateUtil.formatDateTime(entry.getEmail(), "MM-dd  HH:mm");
        }
        suggestionHolder.dateView.setText(date);
        // A null content shows as an empty string; otherwise surrounding whitespace is trimmed, so
        // "  hi " shows as "hi".
        suggestionHolder.contentView.setText(content != null ? content.trim() : "");
        return convertView;
    }
}
