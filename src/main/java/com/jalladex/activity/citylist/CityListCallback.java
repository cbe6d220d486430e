/*
 * Fills the city picker when the city-list task ends, and every outcome (success, error, server
 * error, cache refresh, failed finish) runs the same onSuccess path. On the first run the static
 * CityListTask.cities list is empty, so every row of the region table is read into City objects.
 * Seven fixed names are also collected as hot cities, and both lists are stored statically for
 * later opens. It then shows the hot cities, sorts the shared list with the pinyin comparator,
 * binds the adapter and the item and side-bar listeners, and starts a location request.
 */
package com.jalladex.activity.citylist;

import android.database.Cursor;
import android.view.View;

import com.jalladex.model.City;
import com.jalladex.activity.HandlerActiviy;
import com.jalladex.activity.LeyingTicketApp;
import com.jalladex.utils.LogUtil;
import com.jalladex.utils.api.AppInitRequest;
import com.jalladex.utils.api.CityListTask;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

final class CityListCallback extends CityListTask{
	final CityList cityList;
	
	CityListCallback(CityList cityList ,HandlerActiviy activity){
		super(activity);
		this.cityList = cityList;
	}

	@Override
	public final void onStart() {
		// The list stays hidden while loading and is shown again in onSuccess once the adapter is
		// bound.
		this.cityList.listContainer.setVisibility(View.GONE);
		cityList.showLoading();
	}

	@Override
	public final void onSuccess() {
		List<City> hotCities = null;
		// Only an empty shared list triggers a database read, so later opens skip the query and
		// reuse the static cache.
		if (CityListTask.cities.size() ==0) {
			this.cityList.cities = CityList.loadCities(cityList.database);
			LogUtil.logDebug("", "SourceDateList:"+ this.cityList.cities.size());
			Cursor query = this.cityList.database.query("region", null, null, null, null, null, null);
			if (query != null) {
				this.cityList.cities = new ArrayList<City>();
				hotCities = new ArrayList<City>();
				City city;
				while (query.moveToNext()) {
					city = new City();
					int id = query.getInt(query.getColumnIndex("id"));
					String name = query.getString(query.getColumnIndex("name"));
					// The index letter is the first pinyin character in upper case, so pinyin
					// "beijing" gives "B"; a leading digit or symbol falls into the "#" group.
					// Pinyin must be non-empty because substring(0, 1) is taken.
					String letter = query.getString(query.getColumnIndex("pinyin")).substring(0, 1).toUpperCase();
					if (letter.matches("[A-Z]")) {
						city.letter = letter.toUpperCase();
					} else {
						city.letter = "#";
					}
					city.id = new StringBuilder(String.valueOf(id)).toString();
					city.name = name;
					LogUtil.logDebug("", "person.name:" + city.name);
					city.pinyin = query.getString(query.getColumnIndex("pinyin"));
					city.lat = query.getString(query.getColumnIndex("lat"));
					city.lng = query.getString(query.getColumnIndex("lng"));
					city.lowerLat = query.getString(query.getColumnIndex("lowerlat"));
					city.lowerLng = query.getString(query.getColumnIndex("lowerlng"));
					city.upperLat = query.getString(query.getColumnIndex("upperlat"));
					city.upperLng = query.getString(query.getColumnIndex("upperlng"));
					// Each of these seven exact names goes into hot cities in cursor order and
					// also into the full list below.
					if (city.name.equals("北京市")) {
						hotCities.add(city);
					} else if (city.name.equals("上海市")) {
						hotCities.add(city);
					} else if (city.name.equals("广州市")) {
						hotCities.add(city);
					} else if (city.name.equals("深圳市")) {
						hotCities.add(city);
					} else if (city.name.equals("武汉市")) {
						hotCities.add(city);
					} else if (city.name.equals("天津市")) {
						hotCities.add(city);
					} else if (city.name.equals("西安市")) {
						hotCities.add(city);
					}
					this.cityList.cities.add(city);
				}
				query.close();
			}
			// If the query returned null, hotCities is still null here and null is what gets
			// stored.
			CityListTask.hotCities = hotCities;

			CityListTask.cities = this.cityList.cities;

		}
		// 处理热门城市
		this.cityList.showHotCities();

		cityList.listContainer.setVisibility(View.VISIBLE);
		// The city update time from app init is saved only when that request flagged the city data
		// as changed.
		if(AppInitRequest.cityUpdated){
			LeyingTicketApp.getLoginPrefs().save("SHARE_CITY_UPDATE_TIME", AppInitRequest.cityUpdateTime);
		}
		// Reading the static list back means a fresh load and a cached open sort the same object,
		// and the in-place sort also reorders the cache.
		this.cityList.cities = CityListTask.cities;
		Collections.sort(this.cityList.cities, this.cityList.pinyinComparator);
		this.cityList.adapter = new CityListAdapter(this.cityList, this.cityList.cities);
		this.cityList.listView.setAdapter(this.cityList.adapter);
		this.cityList.listView.setOnItemClickListener(new CityItemClickListener(this.cityList));
		this.cityList.sideBar.setListener(new LetterSelectListener(this.cityList));

		// 启动地址定位
		if (this.cityList.locationClient.requestLocation() == 0) {
			this.cityList.locateButton.setVisibility(View.VISIBLE);
			this.cityList.locateButton.setText("定位中");
			this.cityList.cityTitle.setText("当前城市-定位中");
		}
	
	}

	/**
	 * Falling back to onSuccess builds the list from the database or the cache whatever the
	 * network result.
	 */
	@Override
	public final void onServerError() {
		onSuccess();
	}

	@Override
	public final void onCacheRefresh() {
		onSuccess();
		LogUtil.logDebug("getRequestCache", "A3_55_CityList onCacheFinish");
	}

	@Override
	public final void onError() {
		onSuccess();
	}

	@Override
	public final void onFinishFailed() {
		onSuccess();
	}

}
