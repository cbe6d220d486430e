/*
 * Binds a list of OrderTickets into rows and routes each row's action button to a Handler the
 * caller supplies. getView inflates a row once and caches its views in a TicketViewHolder kept as
 * the view's tag. It then resets and fills every view, because recycled rows keep the previous
 * ticket's state. The selectMode flag, set through setSelectMode, is shared with
 * TicketClickListener: it shows the check boxes here and makes the listener ignore clicks.
 */
package com.jalladex.adapter;

import android.app.Activity;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.b.a.b.f_2;
import com.jalladex.model.OrderTickets;
import com.jalladex.utils.ImageOptions;
import com.jalladex.utils.MoneyFormatter;
import com.jalladex.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

public final class TicketListAdapter extends ArrayAdapter {
    private Activity activity;
    private LayoutInflater inflater;
    /**
     * The constructor replaces this list with the caller's, and getCount and getTicket read that
     * list directly.
     */
    private List<OrderTickets> tickets = new ArrayList<>();
    /**
     * handler and selectMode are package-private so TicketClickListener can read them when a click
     * happens.
     */
    Handler handler;
    boolean selectMode;

    public TicketListAdapter(Activity activity, List<OrderTickets> tickets, Handler handler) {
        super(activity, 0, tickets);
        this.activity = activity;
        this.handler = handler;
        this.inflater = LayoutInflater.from(activity);
        this.tickets = tickets;
    }

    public final OrderTickets getTicket(int position) {
        // Positions at or past the end give null; a negative position still reaches List.get and
        // throws.
        return position >= getCount() ? null : this.tickets.get(position);
    }

    public final void setSelectMode(boolean selectMode) {
        // Only stores the flag; rows show the change the next time getView binds them, for example
        // after notifyDataSetChanged.
        this.selectMode = selectMode;
    }

    @Override
    public final int getCount() {
        return this.tickets.size();
    }

    @Override
    public final Object getItem(int position) {
        return getTicket(position);
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        TicketViewHolder holder;
        // The ticket is taken before inflation and must be non-null, since its fields are read
        // below.
        OrderTickets ticket = getTicket(position);
        if (convertView == null) {
            convertView = this.inflater.inflate(2131230777, null);
            holder = new TicketViewHolder();
            holder.statusView = (TextView) convertView.findViewById(2131166011);
            holder.titleView = (TextView) convertView.findViewById(2131166003);
            holder.priceView = (TextView) convertView.findViewById(2131165964);
            holder.detailView = (TextView) convertView.findViewById(2131166043);
            holder.seatView = (TextView) convertView.findViewById(2131166037);
            holder.posterImage = (ImageView) convertView.findViewById(2131165403);
            holder.statusIcon = (ImageView) convertView.findViewById(2131165365);
            holder.discountLayout = (RelativeLayout) convertView.findViewById(2131165550);
            holder.totalView = (TextView) convertView.findViewById(2131166017);
            holder.feeView = (TextView) convertView.findViewById(2131166042);
            holder.actionButton = (Button) convertView.findViewById(2131165236);
            holder.checkBox = (CheckBox) convertView.findViewById(2131165264);
            convertView.setTag(holder);
        } else {
            holder = (TicketViewHolder) convertView.getTag();
        }
        // status "3" is the only one that shows the action button
        holder.actionButton.setVisibility(8);
        // The text is cleared first, so a non-empty status other than "1" to "4" shows blank text
        // rather than a recycled row's text. An empty status leaves the text blank and the button
        // hidden.
        holder.statusView.setText("");
        if (StringUtils.isNotEmpty(ticket.orderStatus)) {
            if (ticket.orderStatus.equals("3")) {
                holder.actionButton.setVisibility(0);
            } else {
                holder.actionButton.setVisibility(8);
            }
            if (ticket.orderStatus.equals("1")) {
                holder.statusView.setText("购票成功");
            } else if (ticket.orderStatus.equals("2")) {
                holder.statusView.setText("购票失败");
            } else if (ticket.orderStatus.equals("3")) {
                holder.statusView.setText("");
            } else if (ticket.orderStatus.equals("4")) {
                holder.statusView.setText("已取消");
            }
        }
        // In select mode the check box mirrors ticket.selected. Otherwise it is INVISIBLE (4),
        // which keeps its layout space, instead of GONE (8).
        if (this.selectMode) {
            holder.checkBox.setVisibility(0);
            if (ticket.selected) {
                holder.checkBox.setChecked(true);
            } else {
                holder.checkBox.setChecked(false);
            }
        } else {
            holder.checkBox.setVisibility(4);
        }
        holder.titleView.setText(ticket.movieName);
        // Null cinemaName, hallName or startDate values show up as the text "null", because
        // String.valueOf and append write null that way.
        holder.priceView.setText(new StringBuilder(String.valueOf(ticket.cinemaName)).append("  ").append(ticket.hallName).toString());
        holder.detailView.setText(new StringBuilder(String.valueOf(ticket.startDate)).append("  ").append(ticket.week).append(" ").append(ticket.startTime).toString());
        holder.seatView.setText(ticket.seatInfo);
        f_2.a().a(ticket.movieImgUrl, holder.posterImage, ImageOptions.defaultOptions);
        holder.posterImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // The section is VISIBLE only when haveGoods equals "1"; any other value makes it GONE.
        if (StringUtils.isNotEmpty(ticket.haveGoods) && ticket.haveGoods.equals("1")) {
            holder.discountLayout.setVisibility(0);
        } else {
            holder.discountLayout.setVisibility(8);
        }
        holder.totalView.setText(new StringBuilder(String.valueOf(ticket.totalPrice)).append("元").toString());
        // feeHidden removes the fee line entirely; otherwise it is made visible again, which
        // matters for recycled rows.
        if (ticket.feeHidden) {
            holder.feeView.setVisibility(8);
        } else {
            holder.feeView.setVisibility(0);
            try {
                // An empty servicePrice, or one that parses to zero such as "0.00", shows only the
                // handling fee. A servicePrice of "2.5" appends a service-fee part holding 2.5
                // after the formatted totalFee.
                if (!StringUtils.isNotEmpty(ticket.servicePrice) || Float.valueOf(ticket.servicePrice).floatValue() == 0.0f) {
                    holder.feeView.setText(new StringBuilder("(含手续费").append(MoneyFormatter.format(ticket.totalFee)).append("元)").toString());
                } else {
                    holder.feeView.setText(new StringBuilder("(含手续费").append(MoneyFormatter.format(ticket.totalFee)).append("元;含服务费").append(ticket.servicePrice).append("元)").toString());
                    // setFlags(0) clears every paint flag, anti-aliasing included, so
                    // anti-aliasing is switched back on right after.
                    holder.feeView.getPaint().setFlags(0);
                    holder.feeView.getPaint().setAntiAlias(true);
                }
            } catch (NumberFormatException e) {
                e.printStackTrace();
                holder.feeView.setText(new StringBuilder("(含手续费").append(MoneyFormatter.format(ticket.totalFee)).append("元)").toString());
            }
        }
        // isReturn and isRefund are read without a null check, so every ticket needs both.
        // isReturn "1" takes precedence.
        if (ticket.isReturn.equals("1")) {
            holder.statusIcon.setVisibility(0);
            holder.statusIcon.setImageResource(2131099915);
        } else {
            if (ticket.isRefund.equals("1")) {
                holder.statusIcon.setVisibility(0);
                holder.statusIcon.setImageResource(2131099914);
            } else {
                holder.statusIcon.setVisibility(8);
            }
        }
        // The ticket rides on the button's tag for TicketClickListener to put in its Message, and
        // a fresh listener is attached on every bind.
        holder.actionButton.setTag(ticket);
        holder.actionButton.setOnClickListener(new TicketClickListener(this));
        return convertView;
    }
}
