/*
 * Confirms the located city: takes getLocationCity() as selectedCity, also making it the stored
 * current city unless in card mode, then opens HomeMovieList or returns it to the caller with
 * result code 3 under the "city" extra.
 */
package com.jalladex.activity.citylist;

import android.content.Intent;
import android.view.View;

import com.jalladex.activity.HomeMovieList;
import com.jalladex.utils.AppLog;
import com.jalladex.utils.AppState;

final class CityConfirmListener implements View.OnClickListener {
    final CityList cityList;

    CityConfirmListener(CityList cityList2) {
        this.cityList = cityList2;
    }

    @Override
    public final void onClick(View v) {
        // getLocationCity is called once per branch, so in the non-card branch selectedCity and
        // AppState.currentCity refer to the same object.
        if (!this.cityList.isCardCity) {
            AppState.currentCity = this.cityList.getLocationCity();
            this.cityList.selectedCity = AppState.currentCity;
            CityList.saveCity(AppState.currentCity);
        } else {
            this.cityList.selectedCity = this.cityList.getLocationCity();
        }
        AppLog.log("", "city name:" + this.cityList.selectedCity.name);
        AppLog.log("", "city id:" + this.cityList.selectedCity.id);
        if (this.cityList.fromMovieList) {
            Intent intent = new Intent(this.cityList, HomeMovieList.class);
            this.cityList.startActivity(intent);
            this.cityList.finish();
            return;
        }
        Intent intent2 = new Intent();
        intent2.putExtra("city", this.cityList.selectedCity);
        this.cityList.setResult(3, intent2);
        this.cityList.finish();
    }
}
