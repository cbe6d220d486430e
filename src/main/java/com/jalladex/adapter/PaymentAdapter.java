/*
 * Lists payment channels on the order payment screen, one PayChannel per row, with a title, an
 * icon resource from getIconRes, and a check image chosen by the enabled flag. Recycled rows reuse
 * a PaymentHolder kept as the view's tag, and the last row hides its divider. getEntry is public
 * and returns the typed channel, or null past the end.
 */
package com.jalladex.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalladex.R;
import com.jalladex.activity.ticketpay.OrderPayActivity;
import com.jalladex.model.PayChannel;

import java.util.ArrayList;

public final class PaymentAdapter extends ArrayAdapter {
    private OrderPayActivity activity;
    private LayoutInflater inflater;
    private ArrayList<PayChannel> items = new ArrayList();

    public PaymentAdapter(OrderPayActivity aty, ArrayList<PayChannel> items) {
        // The base ArrayAdapter is given no list, so getCount and getItem are overridden to read
        // the items field instead.
        super(aty, 0);
        this.inflater = LayoutInflater.from(aty);
        this.items = items;
        this.activity = aty;
    }

    public final PayChannel getEntry(int position) {
        PayChannel entry;
        if (position >= getCount()) {
            entry = null;
        } else {
            entry = this.items.get(position);
        }
        return entry;
    }

    public final int getCount() {
        return this.items.size();
    }

    public final Object getItem(int position) {
        return getEntry(position);
    }

    public final long getItemId(int position) {
        return (long) position;
    }

    public final View getView(int position, View convertView, ViewGroup parent) {
        PaymentHolder holder;
        PayChannel entry = getEntry(position);
        if (convertView == null) {
            convertView = this.inflater.inflate(R.layout.list_item_payment, null);
            holder = new PaymentHolder(this);
            holder.titleView = (TextView) convertView.findViewById(R.id.title);
            holder.iconView = (ImageView) convertView.findViewById(R.id.pay_icon);
            holder.checkView = (ImageView) convertView.findViewById(R.id.pay_check);
            holder.divider = convertView.findViewById(R.id.pay_divider);
            convertView.setTag(holder);
        } else {
            holder = (PaymentHolder) convertView.getTag();
        }
        holder.titleView.setText(entry.logoUrl);
        holder.iconView.setBackgroundResource(entry.getIconRes());
        if (entry.enabled) {
            holder.checkView.setBackgroundResource(R.drawable.list_item_check);
        } else {
            holder.checkView.setBackgroundResource(R.drawable.list_item_uncheck);
        }
        // The visibility values 8 and 0 are View.GONE and View.VISIBLE. Both branches are needed
        // because a recycled row may keep the divider state of the position it showed last.
        if (position == getCount() - 1) {
            holder.divider.setVisibility(8);
        } else {
            holder.divider.setVisibility(0);
        }
        return convertView;
    }
}
