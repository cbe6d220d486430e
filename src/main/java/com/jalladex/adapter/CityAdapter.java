/*
 * Backs a list of cities: each row shows one City's name, and the row id is that city's id parsed
 * as a long. Every call reads the list passed to the constructor by position, so that list's size
 * and order decide what is shown.
 */
package com.jalladex.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jalladex.R;
import com.jalladex.model.City;
import com.jalladex.utils.LogUtil;
import com.jalladex.utils.StringUtils;

import java.util.List;

public final class CityAdapter extends BaseAdapter {
    private Context context;
    private List<City> cities;

    public CityAdapter(Context context, List<City> cities) {
        this.context = context;
        this.cities = cities;
    }

    public final int getCount() {
        return this.cities.size();
    }

    public final Object getItem(int position) {
        // Returns no item for any position; callers that need the row's City use getCity with the
        // same position.
        return null;
    }

    /**
     * The row id is id parsed as a long, so item click listeners receive the city id directly.
     */
    public final long getItemId(int position) {
        return StringUtils.toLong(this.cities.get(position).id);
    }

    public final View getView(int position, View convertView, ViewGroup parent) {
        View view = LayoutInflater.from(this.context).inflate(R.layout.list_item_city, null);
        ((TextView) view.findViewById(R.id.city_name)).setText(this.cities.get(position).name);
        LogUtil.logError("城市：", this.cities.get(position).name + "=" + this.cities.get(position).id);
        return view;
    }

    /**
     * Returns the City at this position straight from the kept list.
     */
    public final City getCity(int position) {
        return this.cities.get(position);
    }
}
