/*
 * Binds CinemaMovieShow entries to list_movies_shows_item rows for CinemaMovieShowList. Each row
 * shows the times in a digital asset font, a format badge, a promotion stamp, a price and a
 * sale-status button. Views are cached in a MovieShowHolder on the row tag. Binding also writes
 * show.clickable, which MovieShowClickListener reads before opening the seat map, so that flag is
 * current only after the show's row has been bound.
 */
package com.jalladex.adapter;

import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalladex.R;
import com.jalladex.activity.cinemas.CinemaMovieShowList;
import com.jalladex.model.CinemaMovieShow;
import com.jalladex.utils.AppTheme;
import com.jalladex.utils.StringUtils;

import java.util.List;

public final class MovieShowAdapter extends BaseAdapter {
    List<CinemaMovieShow> shows;
    CinemaMovieShowList activity;
    private LayoutInflater inflater;
    private Typeface digitFont;

    public MovieShowAdapter(CinemaMovieShowList activity,
                            List<CinemaMovieShow> show) {
        shows = show;
        inflater = LayoutInflater.from(activity);
        this.activity = activity;
        // The typeface is loaded once here and reused for every row.
        digitFont = Typeface.createFromAsset(activity.getAssets(),
                "fonts/DS-DIGII.TTF");
    }

    /**
     * getItem and getView both read through this index lookup, and getItemId is just the position.
     */
    private CinemaMovieShow getShowAt(int position) {
        return shows.get(position);
    }

    public int getCount() {
        return shows.size();
    }

    public Object getItem(int position) {
        return getShowAt(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CinemaMovieShow show = getShowAt(position);
        MovieShowHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.list_movies_shows_item, null);
            holder = new MovieShowHolder(this);
            holder.root = convertView;
            holder.ratingIcon = (ImageView) convertView.findViewById(R.id.movies_shows_item_rating_icon);
            holder.divider = (ImageView) convertView.findViewById(R.id.movies_shows_item_divider);
            holder.stampIcon = (ImageView) convertView.findViewById(R.id.movies_shows_item_stamp_icon);
            holder.titleView = (TextView) convertView.findViewById(R.id.movies_shows_item_title_label);
            holder.hallCountView = (TextView) convertView.findViewById(R.id.movies_shows_item_hall_count_label);
            holder.languageView = (TextView) convertView.findViewById(R.id.movies_shows_item_language_label);
            holder.priceView = (TextView) convertView.findViewById(R.id.movies_shows_item_price_label);
            holder.seatCountView = (TextView) convertView.findViewById(R.id.movies_shows_item_seat_count_label);
            holder.hallNameView = (TextView) convertView.findViewById(R.id.movies_shows_item_hall_name_label);
            holder.statusView = (TextView) convertView.findViewById(R.id.movies_shows_item_status_button);
            holder.highlightLayout = (RelativeLayout) convertView.findViewById(R.id.movies_detail_today_imax_layout);
            convertView.setTag(holder);
        } else {
            holder = (MovieShowHolder) convertView.getTag();
        }

        // Only the first row hides its divider. INVISIBLE keeps the divider's space so the rows
        // line up.
        if (position == 0)
            holder.divider.setVisibility(View.INVISIBLE);
        else
            holder.divider.setVisibility(View.VISIBLE);

        if (show.firstLateShow)
            holder.highlightLayout.setVisibility(View.VISIBLE);
        else
            holder.highlightLayout.setVisibility(View.GONE);


        // periodPriority 1, 2 and 3 choose a badge. Any other value hides it.
        if (show.periodPriority == 1) {
            holder.ratingIcon.setImageResource(R.drawable.ic_film_rating_imax);
            holder.ratingIcon.setVisibility(View.VISIBLE);
        } else if (show.periodPriority == 2) {
            holder.ratingIcon
                    .setImageResource(R.drawable.ic_film_rating_dmax);
            holder.ratingIcon.setVisibility(View.VISIBLE);
        } else if (show.periodPriority == 3) {
            holder.ratingIcon
                    .setImageResource(R.drawable.ic_film_rating_3d);
            holder.ratingIcon.setVisibility(View.VISIBLE);
        } else {
            holder.ratingIcon.setVisibility(View.GONE);
        }
        if (show.isLianchang.equals("1")) ;
        // The stamp shows only for promotionType "1". Both branches set visibility because rows
        // are recycled.
        if (show.promotionType.equals("1"))
            holder.stampIcon.setVisibility(View.VISIBLE);
        else
            holder.stampIcon.setVisibility(View.GONE);
        // This is reset on every bind, and the expired and sold-out branches below set it back to
        // false.
        show.clickable = true;
        holder.titleView.setTypeface(digitFont);
        holder.titleView.setText(show.startTime);
        // hallCountView shows the end time, and seatCountView joins language and media, as in
        // "English/IMAX".
        holder.hallCountView.setText((new StringBuilder())
                .append(show.endTime).append("散场").toString());
        holder.seatCountView.setText((new StringBuilder())
                .append(show.language).append("/").append(show.media)
                .toString());
        holder.languageView.setText(show.language);
        try {
            // A non-zero service fee replaces the struck-through plain price
            if (StringUtils.isNotEmpty(show.servicePrice)
                    && Float.valueOf(show.servicePrice) != 0) {
                holder.priceView.setText((new StringBuilder()).append("含服务费")
                        .append(show.servicePrice).append("元")
                        .toString());
                // setFlags(0) clears every paint flag, including strike-through and anti-aliasing,
                // so anti-aliasing is turned back on right after.
                holder.priceView.getPaint().setFlags(0);
                holder.priceView.getPaint().setAntiAlias(true);
            } else {
                holder.priceView.setText((new StringBuilder())
                        .append(show.price).append("元").toString());
                // Flag 16 is Paint.STRIKE_THRU_TEXT_FLAG. It replaces all other flags, which is
                // why the anti-alias call follows.
                holder.priceView.getPaint().setFlags(16);
                holder.priceView.getPaint().setAntiAlias(true);
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
            holder.priceView.setText((new StringBuilder()).append(show.price)
                    .append("元").toString());
            holder.priceView.getPaint().setFlags(16);
            holder.priceView.getPaint().setAntiAlias(true);
        }

        holder.hallNameView.setText(show.hallName);
        // The size is reset to 15sp on every bind because the member-only branch shrinks a
        // recycled row to 12sp.
        holder.statusView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        // Sales close canSellMinutes before startMillis, in milliseconds. For example, a cutoff of 30
        // closes a 20:00 show at 19:30.
        if (show.startMillis - show.canSellMinutes * 60 * 1000 < System.currentTimeMillis()) {
            holder.statusView.setText("场次过期");
            holder.statusView.setTextColor(AppTheme.colorDivider);
            holder.statusView.setBackgroundResource(R.drawable.style_date_button_background_pressed);
            show.clickable = false;
        } else {
            // The order is sold out, then member-only, then seat availability. Only the expired
            // and sold-out cases stop the row from opening the seat map. A remainSeatType of "2"
            // gets the highlighted style.
            if (show.isAllSold.equals("1")) {
                holder.statusView.setText("座位售完");
                holder.statusView.setTextColor(AppTheme.colorDivider);
                holder.statusView.setBackgroundResource(R.drawable.style_date_button_background_pressed);
                show.clickable = false;
            } else if (show.memberOnly.equals("1")) {
                holder.statusView.setText("会员卡购票");
                holder.statusView.setTextColor(AppTheme.colorText);
                holder.statusView.setBackgroundResource(R.drawable.style_date_button_background);
                holder.statusView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            } else if (!show.remainSeatType.equals("2")) {
                holder.statusView.setText("选座购票");
                holder.statusView.setTextColor(AppTheme.colorText);
                holder.statusView.setBackgroundResource(R.drawable.style_date_button_background);
            } else if (show.remainSeatType.equals("2")) {
                holder.statusView.setText("余座紧张");
                holder.statusView.setTextColor(AppTheme.colorHighlight);
                holder.statusView.setBackgroundResource(R.drawable.style_date_button_background_highlight);
            }
        }
        // A new listener is attached on every bind, so a recycled row opens its current show and
        // not the one it showed before.
        holder.root.setOnClickListener(new MovieShowClickListener(this, show));
        return convertView;
    }
}
