/*
 * A tap on a row of the ordinary city list hands only the row position to CityList.selectCityAt,
 * which turns it into a city.
 */
package com.jalladex.activity.citylist;

import android.view.View;
import android.widget.AdapterView;

/**
 * 常规城市ListView
 */
final class CityListItemClickListener implements AdapterView.OnItemClickListener {
    final CityList cityList;
    @Override
    public final void onItemClick(AdapterView<?> paramAdapterView, View paramView, int paramInt, long paramLong) {
        cityList.selectCityAt(paramInt);
    }

    CityListItemClickListener(CityList paramCityList) {
        cityList = paramCityList;
    }
}
