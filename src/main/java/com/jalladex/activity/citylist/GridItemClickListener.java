/*
 * Turns a tap on a grid cell into a city selection: the position is looked up in that row's
 * CityAdapter, and the City is passed to CityList.selectCity through the index adapter.
 */
package com.jalladex.activity.citylist;

import android.view.View;
import android.widget.AdapterView;

import com.jalladex.adapter.CityAdapter;
import com.jalladex.model.City;

/**
 * 常规城市gridView下方的条目
 */
final class GridItemClickListener implements AdapterView.OnItemClickListener {
    final CityIndexAdapter adapter;
    final CityAdapter cityAdapter;
    @Override
    public final void onItemClick(AdapterView<?> paramAdapterView, View paramView, int paramInt, long paramLong) {
        City city = cityAdapter.getCity(paramInt);
        adapter.cityList.selectCity(city);
    }

    GridItemClickListener(CityIndexAdapter paramCityIndexAdapter, CityAdapter paramCityAdapter) {
        adapter = paramCityIndexAdapter;
        cityAdapter = paramCityAdapter;
    }
}
