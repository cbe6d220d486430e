/*
 * A tap on a pinned city at the top resolves the City through the CityAdapter given at
 * construction. It then passes that object itself to CityList.selectCity, so positions here never
 * index CityList's own list.
 */
package com.jalladex.activity.citylist;

import android.view.View;
import android.widget.AdapterView;

import com.jalladex.adapter.CityAdapter;
import com.jalladex.model.City;

/**
 * 顶部固定城市
 */

final class HotCityItemClickListener implements AdapterView.OnItemClickListener {

    final CityList cityList;

    final CityAdapter adapter;

    @Override
    public final void onItemClick(AdapterView<?> paramAdapterView, View paramView, int paramInt, long paramLong) {
        City city = adapter.getCity(paramInt);
        cityList.selectCity(city);
    }

    HotCityItemClickListener(CityList paramCityList, CityAdapter paramCityAdapter) {
        cityList = paramCityList;
        adapter = paramCityAdapter;
    }
}
