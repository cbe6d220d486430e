/*
 * Binds each Cinema to a list_cinema_item row showing the name, the address, a schedule summary, a
 * distance label and a coupon icon. Rows are reused through a CinemaViewHolder kept in the view
 * tag.
 */
package com.jalladex.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalladex.R;
import com.jalladex.model.Cinema;

import java.text.DecimalFormat;
import java.util.List;

public final class CinemaListAdapter extends ArrayAdapter<Cinema> {
    private LayoutInflater inflater;

    public CinemaListAdapter(Context context, List<Cinema> objects) {
        // Resource 0 is passed because getView inflates its own layout.
        super(context, 0, objects);
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Cinema cinema = getItem(position);

        CinemaViewHolder holder;

        // A new row caches its views in a holder on the tag, and a recycled row reuses that
        // holder. Every field below is therefore set on each call, which overwrites the previous
        // cinema's values.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.list_cinema_item, null);

            holder = new CinemaViewHolder(this);
            holder.icon = (ImageView) convertView.findViewById(R.id.cinema_cinema_icon);
            holder.titleText = (TextView) convertView.findViewById(R.id.cinema_cinema_title);
            holder.subtitleText = (TextView) convertView.findViewById(R.id.cinema_cinema_subtitle);
            holder.scheduleText = (TextView) convertView.findViewById(R.id.cinema_cinema_schedule);
            holder.distanceText = (TextView) convertView.findViewById(R.id.cinema_cinema_distance);
            convertView.setTag(holder);
        } else {
            holder = (CinemaViewHolder) convertView.getTag();
        }

        holder.titleText.setText(cinema.name);
        holder.subtitleText.setText(cinema.address);

        // A null or "0" showNum gives the no-schedule text. Otherwise the price part shows one
        // figure when minPrice equals maxPrice, and a range when they differ.
        boolean gone = cinema.showNum == null;
        if (gone || cinema.showNum.equals("0")) {
            holder.scheduleText.setText("该影院暂无排片");
        } else {
            String show = "排片" + cinema.showNum + "场，今日剩余" + cinema.remainNum + "场 ";
            if (cinema.minPrice.equals(cinema.maxPrice))
                show += "¥ " + cinema.minPrice;
            else
                show += "¥ " + cinema.minPrice + "-" + cinema.maxPrice;
            holder.scheduleText.setText(show);
        }

        // Distance in metres; negative means unknown
        String dtext = "";
        // The value comes from sortIndex. For example, 850 gives 850m, and 1500 gives 1.5km
        // through the #.0 pattern. 250000 gives 250km by integer division.
        int distance = cinema.sortIndex;
        if (distance < 0) {
            dtext = "";
        } else if (distance < 1000) {
            dtext = distance + "m";
        } else if (distance < 100000) {
            DecimalFormat formatter = new DecimalFormat("#.0");
            dtext = formatter.format(distance / 1000.0) + "km";
        } else {
            dtext = (distance / 1000) + "km";
        }
        holder.distanceText.setText(dtext);

        if (cinema.hasCoupon)
            holder.icon.setVisibility(View.VISIBLE);
        else
            holder.icon.setVisibility(View.GONE);

        return convertView;
    }
}
