/*
 * Handles taps on the located-city button, acting only when the button shows neither of its two
 * status texts. The located city becomes the selection, and outside the card-city flow it is also
 * made the app's current city and saved. Opened from the movie list, it starts HomeMovieList;
 * otherwise it returns the city under the "city" extra with result code 3.
 */
package com.jalladex.activity.citylist;

import android.content.Intent;
import android.view.View;

import com.jalladex.R;
import com.jalladex.activity.HomeMovieList;
import com.jalladex.utils.AppConfig;
import com.jalladex.utils.LogUtil;

/**
 * 当前定位城市button
 */
final class LocateClickListener implements View.OnClickListener {
	final CityList cityList;

	LocateClickListener(CityList cityList) {
		this.cityList = cityList;
	}

	@Override
	public final void onClick(View view) {
		if (!cityList.locateButton.getText().equals("定位失败")
				&& !cityList.locateButton.getText().equals("定位中")) {
			if (!cityList.fromCardCity) {
				AppConfig.currentCity = cityList.locateCity();
				CityList.saveCity(AppConfig.currentCity);
				cityList.selectedCity = AppConfig.currentCity;
			}else {
				cityList.selectedCity = cityList.locateCity();
			}

			LogUtil.logDebug("", "city name:" + cityList.selectedCity.name);
			LogUtil.logDebug("", "city id:" + cityList.selectedCity.id);
			if (cityList.fromMovieList) {
				Intent intent = new Intent(cityList, HomeMovieList.class);
				cityList.startActivity(intent);
				cityList.finish();
			}else{
				Intent intent = new Intent();
				intent.putExtra("city", cityList.selectedCity);
				cityList.setResult(3, intent);
				cityList.finish();
			}
			
			cityList.overridePendingTransition(R.anim.page_in,
					R.anim.page_out);
		}
	}
}
