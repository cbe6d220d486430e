/*
 * Handles a tap on the Guangzhou (广州) shortcut: selects the matching city, stores it as the
 * current city unless in card mode, then opens HomeMovieList or returns the city to the caller.
 */
package com.jalladex.activity.citylist;

import android.content.Intent;
import android.view.View;

import com.jalladex.activity.HomeMovieList;
import com.jalladex.utils.AppLog;
import com.jalladex.utils.AppState;

final class GuangzhouClickListener implements View.OnClickListener {
    final CityList cityList;

    GuangzhouClickListener(CityList cityList2) {
        this.cityList = cityList2;
    }

    @Override
    public final void onClick(View v) {
        String str = "广州";
        // No break, so the last name containing 广州 wins; with no match selectedCity keeps its old
        // value.
        for (int i = 0; i < this.cityList.cities.size(); i++) {
            if (this.cityList.cities.get(i).name.contains(str)) {
                CityList cityList2 = this.cityList;
                cityList2.selectedCity = cityList2.cities.get(i);
            }
        }
        // Card mode keeps the choice local: no AppState update and no save.
        if (!this.cityList.isCardCity) {
            AppState.currentCity = this.cityList.selectedCity;
            CityList.saveCity(AppState.currentCity);
        }
        AppLog.log("", "city name:" + this.cityList.selectedCity.name);
        AppLog.log("", "city id:" + this.cityList.selectedCity.id);
        if (this.cityList.fromMovieList) {
            this.cityList.startActivity(new Intent(this.cityList, HomeMovieList.class));
            this.cityList.finish();
            return;
        }
        // Result path: code 3 with the city under the "city" extra.
        Intent intent = new Intent();
        intent.putExtra("city", this.cityList.selectedCity);
        this.cityList.setResult(3, intent);
        this.cityList.finish();
    }
}
