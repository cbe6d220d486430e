/*
 * Feeds a list-type view one row per OrderDetail, showing movieName followed by cinemaName in a
 * single label. The refundable flag on each item serves as the selection mark: the constructor
 * sets it on the first item, and getView picks the highlight or plain styling from it on every
 * bind. Each row is built once and reused through a CinemaDaysHolder kept in the view tag.
 */
package com.jalladex.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jalladex.R;
import com.jalladex.model.OrderDetail;
import com.jalladex.utils.AppTheme;
import com.jalladex.utils.ToastUtils;

import java.util.List;

/**
 * 影院电影日期选择Adapter
 * @class CinemaDaysAdapter
 */
public final class CinemaDaysAdapter extends BaseAdapter {
    private Context context;
    /**
     * Holds the caller's list as passed. The constructor writes into its first element, and
     * getView reads each element's refundable flag on every bind.
     */
    public List<OrderDetail> days;
    private String tag = "CinemaMovieDays_Adapter";

    public CinemaDaysAdapter(Context context2, List<OrderDetail> days2) {
        super();
        this.context = context2;
        this.days = days2;
        // 默认选中第一天
        if (this.days.size() > 0) {
            this.days.get(0).refundable = true;
        }
    }

    /**
     * Returns null for any index at or past the end; a negative index is passed on to List.get.
     */
    public final OrderDetail getDay(int i) {
        if (i >= getCount()) {
            return null;
        }
        return this.days.get(i);
    }

    @Override
    public final int getCount() {
        return this.days.size();
    }

    @Override
    public final Object getItem(int i) {
        return getDay(i);
    }

    @Override
    public final long getItemId(int i) {
        return (long) i;
    }

    @Override
    public final View getView(int i, View view, ViewGroup viewGroup) {
        CinemaDaysHolder holder;
        OrderDetail day = getDay(i);
        if (view == null) {
            holder = new CinemaDaysHolder(this);
            view = View.inflate(this.context, 2131230758, null);
            holder.label = (TextView) view.findViewById(R.id.cinemaMovieDays_label);
            // This position-based styling runs only at inflation. The refundable check after
            // setText runs on every bind, fresh or recycled, and sets the final look.
            if (i == 0) {
                holder.label.setBackgroundResource(2131099676);
                holder.label.setTextColor(AppTheme.colorText);
            } else {
                holder.label.setTextColor(AppTheme.colorPrimary);
                holder.label.setBackgroundColor(this.context.getResources().getColor(2130968631));
            }
            // Gives the row a fixed 100dp width and a height from a dimension resource.
            // AbsListView.LayoutParams is the params type an AbsListView parent expects.
            int width = ToastUtils.dp2px(this.context, 100.0f);
            int height = this.context.getResources().getDimensionPixelSize(R.dimen.cinema_day_height);
            view.setLayoutParams(new AbsListView.LayoutParams(width, height));
            view.setTag(holder);
        } else {
            holder = (CinemaDaysHolder) view.getTag();
        }
        holder.label.setText(day.movieName + day.cinemaName);
        if (day.refundable) {
            holder.label.setBackgroundResource(2131099676);
            holder.label.setTextColor(AppTheme.colorText);
        } else {
            holder.label.setTextColor(AppTheme.colorPrimary);
            holder.label.setBackgroundColor(this.context.getResources().getColor(2130968631));
        }
        return view;
    }
}
