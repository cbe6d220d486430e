/*
 * Fills account-card rows for MyAccountCardList from a list of ShowSession objects. getView
 * inflates each row once and caches its views in a CardViewHolder stored as the view's tag. It
 * then fills every view and attaches new listeners that capture the row's card. Those listeners
 * (recharge, details, refund, option and item) call back through the package-private activity
 * field, either to start another activity or to reach cardLoader and showCardDialog.
 */
package com.jalladex.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalladex.activity.myaccount.MyAccountCardList;
import com.jalladex.model.ShowSession;
import com.jalladex.utils.StringUtils;

import java.util.ArrayList;

public final class CardListAdapter extends ArrayAdapter {
    private ArrayList<ShowSession> cards;
    /**
     * Package-private so the listener classes can start activities and reach cardLoader and
     * showCardDialog through it.
     */
    MyAccountCardList activity;
    private LayoutInflater inflater;

    public CardListAdapter(MyAccountCardList activity, ArrayList<ShowSession> cards) {
        super(activity, 0);
        this.cards = new ArrayList<>();
        this.inflater = LayoutInflater.from(activity);
        this.cards = cards;
        this.activity = activity;
    }

    private ShowSession getCard(int position) {
        // Positions at or past the end give null instead of an exception.
        return position >= getCount() ? null : this.cards.get(position);
    }

    @Override
    public final int getCount() {
        return this.cards.size();
    }

    @Override
    public final Object getItem(int position) {
        return getCard(position);
    }

    @Override
    public final long getItemId(int position) {
        // The id is just the position, so ids change whenever the list changes.
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        CardViewHolder holder;
        // The card is fetched before inflation; it must be non-null, since each of its fields
        // below is dereferenced.
        ShowSession card = getCard(position);
        // A view is inflated only when there is none to recycle; a reused view brings its cached
        // holder and the previous card's state.
        if (convertView == null) {
            convertView = this.inflater.inflate(2131230775, null);
            holder = new CardViewHolder(this);
            holder.titleView = (TextView) convertView.findViewById(2131165845);
            holder.numberView = (TextView) convertView.findViewById(2131165844);
            holder.statusView = (TextView) convertView.findViewById(2131165843);
            holder.pointsView = (TextView) convertView.findViewById(2131166032);
            holder.dateView = (TextView) convertView.findViewById(2131165949);
            holder.rechargeText = (TextView) convertView.findViewById(2131165953);
            holder.detailText = (TextView) convertView.findViewById(2131165952);
            holder.detailLayout = (RelativeLayout) convertView.findViewById(2131165590);
            holder.actionLayout = (RelativeLayout) convertView.findViewById(2131165574);
            holder.optionLayout = (RelativeLayout) convertView.findViewById(2131165667);
            holder.itemLayout = (RelativeLayout) convertView.findViewById(2131165539);
            holder.cardImage = (ImageView) convertView.findViewById(2131165381);
            convertView.setTag(holder);
        } else {
            holder = (CardViewHolder) convertView.getTag();
        }
        holder.titleView.setText(card.showId);
        // With a movieName of 8801 the row reads "NO. 8801"; the recharge and detail listeners
        // send the same value as "card_num".
        holder.numberView.setText(new StringBuilder("NO. ").append(card.movieName).toString());
        holder.statusView.setText(card.status);
        holder.pointsView.setText(new StringBuilder("卡积分: ").append(card.endTime).toString());
        holder.dateView.setText(StringUtils.formatDate(card.languageType));
        // selectedCount and seatInfo are compared as the strings "0" and "1", so both must be
        // non-null. When both are "0" the whole action area is GONE (8). Otherwise each flag
        // controls its own link: for example, seatInfo "1" with selectedCount "0" shows the
        // recharge text with its listener, blanks the detail text and removes its listener.
        if (card.selectedCount.equals("0") && card.seatInfo.equals("0")) {
            holder.actionLayout.setVisibility(8);
        } else {
            if (card.seatInfo.equals("1")) {
                holder.rechargeText.setText("充值");
                holder.rechargeText.setVisibility(0);
                holder.actionLayout.setVisibility(0);
                holder.rechargeText.setOnClickListener(new CardRechargeListener(this, card));
            } else {
                holder.rechargeText.setVisibility(8);
            }
            // A selectedCount of "1" shows the detail link wired to CardDetailListener. Any other
            // value blanks the text and clears its listener, so a recycled row cannot open details
            // for the wrong card.
            if (card.selectedCount.equals("1")) {
                holder.actionLayout.setVisibility(0);
                holder.detailText.setText("账户明细");
                holder.detailText.setOnClickListener(new CardDetailListener(this, card));
            } else {
                holder.detailText.setText("");
                holder.detailText.setOnClickListener(null);
            }
        }
        // A sessionType of "0" picks the first background and any other value picks the second.
        if (card.sessionType.equals("0")) {
            holder.cardImage.setBackgroundResource(2131099992);
        } else {
            holder.cardImage.setBackgroundResource(2131099993);
        }
        // With exactly one card the detail area is hidden, so its handleCard path exists only when
        // the list holds two or more cards. The option area below always offers that path.
        if (getCount() == 1) {
            holder.detailLayout.setVisibility(8);
        } else {
            holder.detailLayout.setVisibility(0);
            holder.detailLayout.setClickable(true);
            holder.detailLayout.setOnClickListener(new CardRefundListener(this, card));
        }
        // New listeners are made on every bind so each one holds this row's card rather than one
        // left over from a recycled row.
        holder.optionLayout.setClickable(true);
        holder.optionLayout.setOnClickListener(new CardOptionListener(this, card));
        holder.itemLayout.setOnClickListener(new CardItemClickListener(this, card));
        return convertView;
    }
}
