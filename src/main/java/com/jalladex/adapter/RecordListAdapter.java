/*
 * Lists OrderRequest records in list_activity_item rows. Each row uses promotionName as the
 * subtitle, a start-to-end date range as the title, and an icon chosen from promotionStatus. The
 * adapter keeps the passed list itself in items, and getCount and getItem read that list rather
 * than the adapter's own storage.
 */
package com.jalladex.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalladex.R;
import com.jalladex.model.OrderRequest;

import java.util.ArrayList;
import java.util.List;

public final class RecordListAdapter extends ArrayAdapter {
    public RecordListAdapter(Activity activity, List<OrderRequest> list) {
        // Resource 0 is passed because getView inflates its own layout.
        super(activity, 0, list);
        inflater = LayoutInflater.from(activity);
        // This replaces the empty list from the field initializer, which runs before this
        // constructor body.
        items = list;
    }

    public final OrderRequest getItemAt(int i) {
        // An index at or past the end gives null instead of an exception.
        if (i >= getCount())
            return null;
        else
            return items.get(i);
    }

    public final int getCount() {
        return items.size();
    }

    public final Object getItem(int i) {
        return getItemAt(i);
    }

    public final long getItemId(int i) {
        return i;
    }

    public final View getView(int i, View view, ViewGroup viewgroup) {
        OrderRequest request = getItemAt(i);
        ListItemHolder holder;
        if (view == null) {
            // Rows are inflated once, and their views are cached in a ListItemHolder on the tag.
            view = inflater.inflate(R.layout.list_activity_item, null);
            holder = new ListItemHolder(this);
            holder.iconView = (ImageView) view.findViewById(R.id.icon);
            holder.photoView = (ImageView) view.findViewById(R.id.photo);
            holder.subtitleView = (TextView) view.findViewById(R.id.subtitle);
            holder.titleView = (TextView) view.findViewById(R.id.title);
            view.setTag(holder);
        } else {
            holder = (ListItemHolder) view.getTag();
        }
        holder.subtitleView.setText(request.promotionName);
        holder.titleView.setText((new StringBuilder()).append(request.startDate)
                .append(" - ").append(request.endDate).toString());
        // promotionStatus "1", "2" and "3" select the card, WeChat and Alipay icons. Other values set no
        // icon.
        if (request.promotionStatus.equals("1")) {
            holder.photoView.setImageResource(R.drawable.ic_customer_order_master_card);
            return view;
        }
        if (request.promotionStatus.equals("2")) {
            holder.photoView.setImageResource(R.drawable.ic_customer_order_wechat);
            return view;
        } else if (request.promotionStatus.equals("3")) {
            holder.photoView.setImageResource(R.drawable.ic_customer_order_alipay);
            return view;
        } else {
            // Clearing the drawable keeps a recycled row from showing the previous record's icon.
            holder.photoView.setImageDrawable(null);
            return view;
        }
    }

    private List<OrderRequest> items = new ArrayList<OrderRequest>();
    private LayoutInflater inflater;
}
