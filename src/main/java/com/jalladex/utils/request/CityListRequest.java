/*
 * Loads the full and hot city lists into two static lists and caches them. parseData builds City
 * items from all_city and hot_city and derives each one's sort letter from its pinyin. It then
 * saves both lists together as one cache object. shouldUseCache restores both lists from that
 * object when it exists. requestCityList sets the cache window, empties both lists and builds the
 * URL.
 */
package com.jalladex.utils.request;

import com.jalladex.activity.base.HandlerActiviy;
import com.jalladex.model.City;
import com.jalladex.model.OrderGroups;
import com.jalladex.utils.AppTheme;
import com.jalladex.utils.LogUtil;
import com.jalladex.utils.http.BaseRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class CityListRequest extends BaseRequest {

	/**
	 * Both lists are static and shouldUseCache reassigns them, so code that kept a reference from
	 * earlier may hold a list other than the one stored here now.
	 */
	public static List<City> allCities = new ArrayList<City>();
	public static List<City> hotCities = new ArrayList<City>();

	public CityListRequest(HandlerActiviy activity) {
		super(activity);
	}

	@Override
	public final int parseData(JSONObject jsonObject) {
		// 1：成功，3：没有数据或解析出错
		int returnCode = 3;
		JSONObject dataJson = null; // A3_55_CityList

		try {
			// Without a data key returnCode stays 3, and nothing is added or cached.
			if (jsonObject.has("data")) {

				String dataString = jsonObject.getString("data");
				dataJson = new JSONObject(dataString);

				JSONArray ja;

				ja = dataJson.getJSONArray("all_city");

				JSONObject all;

				for (int i = 0; i < ja.length(); i++) {
					all = ja.getJSONObject(i);
					City item = new City();
					item.id = (all.getString("id"));
					item.name = (all.getString("name"));
					item.lat = (all.getString("lat"));
					item.lng = (all.getString("lng"));

					item.upperLat = (all.getString("upperlat"));
					item.upperLng = (all.getString("upperlng"));
					item.lowerLat = (all.getString("lowerlat"));
					item.lowerLng = (all.getString("lowerlng"));
					item.pinyin = (all.getString("pinyin"));
					// The sort letter is the upper-cased first pinyin character if it lies in A to
					// Z, and "#" otherwise. "beijing" gives "B", and pinyin starting with a digit
					// gives "#".
					String firstLetter = item.pinyin.substring(0, 1).toUpperCase();
					// 正则表达式模式
					String regExp = "[A-Z]";
					Pattern p = Pattern.compile(regExp);
					Matcher m = p.matcher(firstLetter);
					if (m.matches()) {
						firstLetter = firstLetter.toUpperCase();
					} else {
						firstLetter = "#";
					}
					item.sortLetter = (firstLetter);
					allCities.add(item);
				}

				// Both arrays must be present. If hot_city is missing, the code throws after
				// allCities has been filled, returns 3 and never reaches saveCache.
				ja = dataJson.getJSONArray("hot_city");

				JSONObject hot;

				for (int i = 0; i < ja.length(); i++) {
					hot = ja.getJSONObject(i);
					City item = new City();
					item.id = (hot.getString("id"));
					item.name = (hot.getString("name"));
					item.lat = (hot.getString("lat"));
					item.lng = (hot.getString("lng"));
					item.upperLat = (hot.getString("upperlat"));
					item.upperLng = (hot.getString("upperlng"));
					item.lowerLat = (hot.getString("lowerlat"));
					item.lowerLng = (hot.getString("lowerlng"));
					item.pinyin = (hot.getString("pinyin"));
					String firstLetter = item.pinyin.substring(0, 1).toUpperCase();
					// 正则表达式模式
					String regExp = "[A-Z]";
					Pattern p = Pattern.compile(regExp);
					Matcher m = p.matcher(firstLetter);
					if (m.matches()) {
						firstLetter = firstLetter.toUpperCase();
					} else {
						firstLetter = "#";
					}
					item.sortLetter = (firstLetter);
					hotCities.add(item);
				}
				LogUtil.logError("", "hotcity:" + hotCities.size());

				// 缓存城市列表数据
				OrderGroups cityCache = new OrderGroups();
				// OrderGroups is reused as a container. unpaid carries all cities and paid carries
				// hot cities, and shouldUseCache reads them back from those same two fields, so
				// both sides must change together.
				cityCache.unpaid = allCities;
				cityCache.paid = hotCities;
				// Saving happens only after both arrays parse, so a failed reply never reaches
				// saveCache.
				saveCache(cityCache);
				
				returnCode = 1;

			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return returnCode;
	}

	@Override
	public final boolean shouldUseCache() {

		// A null cache returns false. Otherwise the cast relies on the stored object being the
		// OrderGroups written by parseData, and both static lists are pointed at its fields.
		Object resultCache = getCache();
		if (resultCache == null) {
			LogUtil.logDebug("getRequestCache", "A3_55_CityList getCache == null");
			return false;
		} else {
			OrderGroups cityCache = (OrderGroups) resultCache;
			allCities = cityCache.unpaid;
			hotCities = cityCache.paid;
			return true;
		}
	}

	public final void requestCityList() {
		// The cache timing comes from the third row of AppTheme.presetIntervals, with its second
		// entry passed before its first.
		setCacheTime(AppTheme.presetIntervals[2][1], AppTheme.presetIntervals[2][0]);
		tag = "A3_55_CityList";
		// Clearing both lists lets parseData append into empty lists, so a new reply does not add
		// to cities already loaded.
		allCities.clear();
		hotCities.clear();
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("pver", BASE_PROTOCOL_VERSION);
		buildUrl(params, DOMAIN_NAME + "/city/list");
	}

}
