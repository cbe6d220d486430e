/*
 * Shows a list of PaymentRecord rows for the order payment screen, reusing recycled row views
 * through a CouponHolder kept as the view's tag. Each row shows the record's amount and pay time,
 * a check image chosen from the refunded flag, and a text color chosen from the paid flag. A
 * divider appears under every row but the last.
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
import com.jalladex.model.PaymentRecord;
import com.jalladex.utils.AppTheme;

import java.util.ArrayList;

public final class CouponAdapter extends ArrayAdapter {
    private OrderPayActivity activity;
    private LayoutInflater inflater;
    private ArrayList<PaymentRecord> items = new ArrayList();

    public CouponAdapter(OrderPayActivity aty, ArrayList<PaymentRecord> items) {
        // The base ArrayAdapter gets no list, so getCount and getItem are overridden to read the
        // items field instead.
        super(aty, 0);
        this.inflater = LayoutInflater.from(aty);
        this.items = items;
        this.activity = aty;
    }

    private PaymentRecord getEntry(int position) {
        PaymentRecord entry;
        // A position at or past the count returns null instead of throwing, so getItem(5) on 5
        // records gives null.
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
        CouponHolder holder;
        PaymentRecord entry = getEntry(position);
        if (convertView == null) {
            convertView = this.inflater.inflate(R.layout.list_item_payment_coupon, null);
            holder = new CouponHolder(this);
            holder.nameView = (TextView) convertView.findViewById(R.id.coupon_name);
            holder.descView = (TextView) convertView.findViewById(R.id.coupon_desc);
            holder.checkView = (ImageView) convertView.findViewById(R.id.coupon_check);
            holder.dividerView = (ImageView) convertView.findViewById(R.id.coupon_divider);
            convertView.setTag(holder);
        } else {
            holder = (CouponHolder) convertView.getTag();
        }
        holder.nameView.setText(entry.amount);
        holder.descView.setText(entry.payTime);
        if (entry.refunded) {
            holder.checkView.setBackgroundResource(R.drawable.list_item_check);
        } else {
            holder.checkView.setBackgroundResource(R.drawable.list_item_uncheck);
        }
        // An unpaid record uses the accent color and clears the check background to 0, so no check
        // image shows whatever the refunded flag chose above.
        if (entry.paid) {
            holder.nameView.setTextColor(AppTheme.colorPrimary);
        } else {
            holder.nameView.setTextColor(AppTheme.colorAccent);
            holder.checkView.setBackgroundResource(0);
        }
        // Hides the divider only on the last row; both branches are needed because a recycled view
        // may still carry the other state.
        if (position == getCount() - 1) {
            holder.dividerView.setVisibility(View.GONE);
        } else {
            holder.dividerView.setVisibility(View.VISIBLE);
        }
        return convertView;
    }
}
