/*
 * Binds a list of Cinema objects to list rows, and reuses each row through a CinemaViewHolder kept
 * in the view's tag. getView fills in the name and the address. It builds a schedule line from the
 * show counts and the price range, and formats sortIndex as a distance in metres or kilometres.
 * The coupon badge is shown only when hasCoupon is set. The adapter keeps the list it was given
 * rather than a copy, so changes to that list appear on the next redraw.
 */
package com.jalladex.activity.cinemas;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalladex.R;
import com.jalladex.model.Cinema;
import com.jalladex.utils.LogUtil;

import java.text.DecimalFormat;
import java.util.List;

public final class CinemaListAdapter extends BaseAdapter {
    private List<Cinema> cinemas;
    private LayoutInflater inflater;

    public CinemaListAdapter(Context context, List<Cinema> cinemaList) {
        inflater = LayoutInflater.from(context);
        cinemas = cinemaList;
    }

    @Override
    public final int getCount() {
        return cinemas.size();
    }

    @Override
    public final Object getItem(int i) {
        return cinemas.get(i);
    }

    /**
     * The row position is also used as the item id, so an item's id changes if the list is
     * reordered.
     */
    @Override
    public final long getItemId(int i) {
        return i;
    }

    @Override
    public final View getView(int position, View view, ViewGroup viewGroup) {
        CinemaViewHolder cinemaViewHolder;

        // A new row is inflated and its child views are looked up once; a recycled row reuses the
        // holder from its tag, which skips the findViewById calls.
        if (view == null) {
            view = inflater.inflate(2131230766, null);
            cinemaViewHolder = new CinemaViewHolder(this);
            cinemaViewHolder.badgeView = ((ImageView) view.findViewById(R.id.coupon_badge));
            cinemaViewHolder.nameView = ((TextView) view.findViewById(R.id.cinema_name));
            cinemaViewHolder.addressView = ((TextView) view.findViewById(R.id.cinema_address));
            cinemaViewHolder.scheduleView = ((TextView) view.findViewById(R.id.show_schedule));
            cinemaViewHolder.distanceView = ((TextView) view.findViewById(R.id.distance));
            view.setTag(cinemaViewHolder);
        } else {
            cinemaViewHolder = (CinemaViewHolder) view.getTag();
        }

        Cinema cinema = (Cinema) cinemas.get(position);
        LogUtil.logError("result adapter ", "name = " + cinema.name + " ChildCount=" + viewGroup.getChildCount());
        cinemaViewHolder.nameView.setText(cinema.name);
        cinemaViewHolder.addressView.setText(cinema.address);

        // A null or "0" show count gives the no-schedule text. Otherwise, with showNum "5",
        // remainNum "2", minPrice "30" and maxPrice "45", the line reads 排片5场，今日剩余2场 30-45元; equal
        // prices collapse to a single value such as 30元.
        boolean noShow = cinema.showNum == null ? true : false;
        if (noShow || cinema.showNum.equals("0")) {
            cinemaViewHolder.scheduleView.setText("该影院暂无排片");
        } else {
            String tmpScheduleText = "排片" + cinema.showNum + "场，今日剩余" + cinema.remainNum + "场 ";
            if (cinema.minPrice.equals(cinema.maxPrice)) {
                tmpScheduleText += cinema.minPrice;
            } else {
                tmpScheduleText += cinema.minPrice + "-" + cinema.maxPrice;
            }
            tmpScheduleText += "元";

            cinemaViewHolder.scheduleView.setText(tmpScheduleText);
        }

        // sortIndex is shown as metres: a negative value clears the text, 999 gives 999m, and 1234
        // gives 1.2km with one decimal. From 100000 up, integer division drops the decimals, so
        // 150000 gives 150km.
        int distanceInM = cinema.sortIndex;
        if (distanceInM < 0) {
            cinemaViewHolder.distanceView.setText("");
        } else if (distanceInM < 1000) {
            cinemaViewHolder.distanceView.setText(distanceInM + "m");
        } else if (distanceInM < 100000) {
            DecimalFormat df = new DecimalFormat("#.0");
            cinemaViewHolder.distanceView.setText(df.format((double) distanceInM / 1000) + "km");
        } else {
            cinemaViewHolder.distanceView.setText((distanceInM / 1000) + "km");
        }

        // Both branches are needed because a recycled row keeps the badge visibility of the cinema
        // it showed before; GONE also removes the badge's space from the layout.
        if (cinema.hasCoupon) {
            cinemaViewHolder.badgeView.setVisibility(View.VISIBLE);
        } else {
            cinemaViewHolder.badgeView.setVisibility(View.GONE);
        }

        return view;
    }
}
