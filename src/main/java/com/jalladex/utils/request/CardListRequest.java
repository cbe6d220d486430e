/*
 * Requests the cinema list for a city and movie and parses it into one CinemaListing holding the
 * cinemas plus the district, brand and feature options. requestCinemaList sets the cache time,
 * adds the call's parameters, builds a signed URL through the overriding buildUrl, and then
 * empties the lists. parseData fills all four lists from the response and saves the listing to the
 * cache; shouldUseCache instead swaps in copies of the cached lists. The constructor creates the
 * four lists that every clear() call here works on.
 */
package com.jalladex.utils.request;

import com.jalladex.activity.base.HandlerActiviy;
import com.jalladex.model.Cinema;
import com.jalladex.model.CinemaListing;
import com.jalladex.model.LocationInfo;
import com.jalladex.model.SelectItem;
import com.jalladex.utils.AppTheme;
import com.jalladex.utils.LogUtil;
import com.jalladex.utils.PinyinUtil;
import com.jalladex.utils.StringUtils;
import com.jalladex.utils.http.BaseRequest;
import com.jalladex.utils.http.RequestEncoder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 影院列表网络请求
 */
public abstract class CardListRequest extends BaseRequest {
	/** 影院列表返回解析后的对象 */
	public CinemaListing listing = new CinemaListing();
	
	public CardListRequest(HandlerActiviy activity) {
		super(activity);
		listing.cinemas = new ArrayList<Cinema>();
		listing.districts = new ArrayList<SelectItem>();
		listing.brands = new ArrayList<SelectItem>();
		listing.features = new ArrayList<SelectItem>();
	}	
	
	/**
	 * 解析参数
	 * @param requestJson 请求的数据
	 * @return 1 成功, 2 没有数据, 3 解析出错
	 */
	@Override
	public final int parseData(final JSONObject requestJson) {
		listing.cinemas.clear();
		listing.districts.clear();
		listing.brands.clear();
		listing.features.clear();
		
		// Starts as success; only the no-data branch and a JSONException change it.
		int resultStatus = 1;
		try {
			if (requestJson.has("data") && !requestJson.getString("data").equalsIgnoreCase("null")) {
				listing.cinemas.clear();
				listing.districts.clear();
				listing.brands.clear();
				listing.features.clear();
				
				String data = requestJson.getString("data");
				JSONObject json = new JSONObject(data);
				JSONArray jArr = null;
				// All four arrays are read before any list is filled, so a response missing any
				// one of them fails with status 3 and leaves every list empty.
				jArr = json.getJSONArray("cinema_data");
				JSONArray districtJsonArry = json.getJSONArray("district_data");
				JSONArray brandJsonArry = json.getJSONArray("brand_data");
				JSONArray resturantFeatureArry = json.getJSONArray("special_data");
				for (int i = 0; i < districtJsonArry.length(); i++) {
					JSONObject districtJson = districtJsonArry.getJSONObject(i);
					SelectItem districtItem = new SelectItem();
					districtItem.code = districtJson.getString("code");
					districtItem.name = districtJson.getString("name");
					listing.districts.add(districtItem);
				}
				for (int i = 0; i < brandJsonArry.length(); i++) {
					JSONObject brandJson = brandJsonArry.getJSONObject(i);
					SelectItem brandItem = new SelectItem();
					brandItem.code = brandJson.getString("code");
					brandItem.name = brandJson.getString("name");
					// img is optional; without it the brand's value keeps whatever a new
					// SelectItem holds.
					if(brandJson.has("img")) {
						brandItem.value = brandJson.getString("img");
					}
					listing.brands.add(brandItem);
				}
				for (int i = 0; i < resturantFeatureArry.length(); i++) {
					JSONObject resturantFeatureJson = resturantFeatureArry.getJSONObject(i);
					SelectItem resturantFeatureItem = new SelectItem();
					resturantFeatureItem.code = resturantFeatureJson.getString("code");
					resturantFeatureItem.name = resturantFeatureJson.getString("name");
					listing.features.add(resturantFeatureItem);
				}
				for (int i = 0, njer = jArr.length(); i < njer; i++) {
					JSONObject cinemaJson = jArr.getJSONObject(i);
					Cinema cinema = new Cinema();
					cinema.id = cinemaJson.getString("id");
					cinema.name = cinemaJson.getString("name");
					cinema.namePinyin = PinyinUtil.toPinyin(cinema.name);
					cinema.address = cinemaJson.getString("address");
					cinema.addressPinyin = PinyinUtil.toPinyin(cinema.address);
					// A comma-separated code string becomes an array, e.g. "2,5" gives {"2", "5"}.
					cinema.features = cinemaJson.getString("feature_code").split(",");
					// brand_code is stored in city, and further down card_num_hint goes to
					// busLines and the verification flag to subwayInfo; readers of Cinema find
					// these values under those fields.
					cinema.city = cinemaJson.getString("brand_code");
					cinema.district = cinemaJson.getString("district_code");
					cinema.showNum = cinemaJson.getString("show_num");
					cinema.remainNum = cinemaJson.getString("remain_num");
					cinema.minPrice = cinemaJson.getString("min_price");
					cinema.maxPrice = cinemaJson.getString("max_price");
					String coordinate = cinemaJson.getString("coordinate");
					String[] limit = coordinate.split(",");
					// A coordinate that does not split into exactly two parts leaves latitude and
					// longitude as a new Cinema holds them.
					if(limit != null && limit.length==2){
						cinema.latitude = StringUtils.toDouble(limit[0]);
						cinema.longitude = StringUtils.toDouble(limit[1]);
						if(limit[0].equals("116.403963") && limit[1].equals("39.915112")){
							LogUtil.logError(tag, "电影院经纬度坐标错误  coordinate ="+coordinate+"name = "+cinema.name);
						}
						//较小的值作为纬度
						if(cinema.latitude > cinema.longitude){
							// The order in the response is not relied on: for "120.15,30.28"
							// latitude is first set to 120.15, which is larger, so the two are
							// swapped to latitude 30.28 and longitude 120.15.
							cinema.latitude = StringUtils.toDouble(limit[1]);
							cinema.longitude = StringUtils.toDouble(limit[0]);
						}
					}
					
					cinema.promotionType = cinemaJson.getString("promotion_type");
					cinema.cinemaCard = cinemaJson.getString("cinema_card");
					cinema.busLines = cinemaJson.getString("card_num_hint");
					//是否需要验证手机号
					cinema.subwayInfo = cinemaJson.optString("is_mobile_verification_needed", "0");
					listing.cinemas.add(cinema);
				}
				// The cache is written only after every cinema has parsed, so a failed parse never
				// overwrites a cached listing.
				saveCache(listing);
			} else {
				resultStatus = 2;
				message = "没有数据";
				errorCode = "001";
			}
		}
		 catch (JSONException e) {
			resultStatus = 3;
			e.printStackTrace();
		}
		return resultStatus;
	}
	
	
	
	/**
	 * 
	 * @param city_id
	 *            城市id
	 * @param movie_id
	 *            电影id
	 * @param addCard
	 *            是否添加卡片
	 */
	public final void requestCinemaList(final String city_id,
			final String movie_id, final String addCard) {
		setCacheTime(AppTheme.presetIntervals[1][1], AppTheme.presetIntervals[1][0]);
		tag = "A2_17_cinemalist";  
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("city_id", city_id);
		params.put("movie_id", movie_id);
		params.put("pver", protocolVersion);
		params.put("is_add_card", addCard);
		String urlPath = baseUrl + "/cinema/list";
		buildUrl(params, urlPath);
		// The lists are emptied after the URL is built, so nothing from the previous request shows
		// until a response or a cache read arrives.
		listing.cinemas.clear();
		listing.districts.clear();
		listing.brands.clear();
		listing.features.clear();
	}	
	
	/**
	 * Adds source, group, the app version and session_id to the caller's map, which is modified in
	 * place, and stores the signed result in url.
	 */
	@Override
	public final void buildUrl(final Map<String, String> params, final String urlPath) {
		params.put("source", sourceId);
		params.put("group", groupId);

		params.put("ver", AppTheme.versionName);

		// session_id is always sent. It is empty when LocationInfo.sessionId is null.
		if (LocationInfo.sessionId == null) {
			params.put("session_id", "");
		} else {
			params.put("session_id", LocationInfo.sessionId);
		}
		url = RequestEncoder.sign(params, urlPath);
	}

	/** 使用本地数据缓存 */
	@Override
	public final boolean shouldUseCache() {
		Object smListTmp = getCache();
		if (smListTmp == null) {
			LogUtil.logDebug("getRequestCache", "getCache == null");
			return false;
		} else {
			CinemaListing cached = (CinemaListing) smListTmp;
			listing.brands.clear();
			listing.districts.clear();
			listing.features.clear();
			listing.cinemas.clear();
			// clone gives new lists holding the same elements, so later clear() calls on listing
			// do not empty the lists of the object getCache returned; the Cinema and SelectItem
			// objects are still shared.
			listing.brands = (ArrayList<SelectItem>) cached.brands.clone(); 
			listing.districts = (ArrayList<SelectItem>) cached.districts.clone(); 
			listing.features = (ArrayList<SelectItem>) cached.features.clone(); 
			listing.cinemas = (ArrayList<Cinema>) cached.cinemas.clone();
			LogUtil.logError("getRequestCache", "cinemaListObject != null" );
			return true;
		}
	}
}
