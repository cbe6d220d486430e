/*
 * Handles a tap on the located-city button: unless the button still reads locating ("定位中") or
 * failed ("定位失败"), it takes the city found by location as the selection and leaves the screen.
 */
package com.jalladex.activity.citylist;

import android.content.Intent;
import android.view.View;

import com.jalladex.R;
import com.jalladex.activity.movies.HomeMoviesListActivity;
import com.jalladex.model.City;
import com.jalladex.utils.AppState;
import com.jalladex.utils.LogUtil;

/**
 * 当前城市
 */
final class CityItemClickListener implements View.OnClickListener {
    final CityList cityList;
    @Override
    public final void onClick(View button) {
        if(!cityList.locateButton.getText().equals("定位失败") && !cityList.locateButton.getText().equals("定位中")) {
            // Outside card-city mode the choice also becomes AppState.currentUser and is saved
            // through saveCityEntity; in card-city mode only selectedCity changes.
            if (!cityList.isCardCity) {
                City cityItem = cityList.findLocatedCity();
                cityList.selectedCity = cityItem;
                AppState.currentUser = cityItem;
                CityList.saveCityEntity(cityItem);
            } else {
                cityList.selectedCity = cityList.findLocatedCity();
            }
            LogUtil.logDebug("", "city name:" + cityList.selectedCity.name);
            LogUtil.logDebug("", "city id:" + cityList.selectedCity.id);
            // Coming from the movie list, the home movie list is started again; otherwise the city
            // goes back to the caller under the "city" extra with result code 3.
            if (cityList.fromMovieList) {
                Intent intent = new Intent(cityList, HomeMoviesListActivity.class);
                cityList.startActivity(intent);
                cityList.finish();
            } else {
                Intent intent = new Intent();
                intent.putExtra("city", cityList.selectedCity);
                cityList.setResult(3, intent);
                cityList.finish();
            }
            cityList.overridePendingTransition(R.anim.loading, R.anim.empty);
        } else {
            return;
        }
    }

    CityItemClickListener(CityList cityParam) {
        cityList = cityParam;
    }
}
