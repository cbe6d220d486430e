/*
 * Fetches one cinema's details and writes them into the static fields of CinemaDetailData, so the
 * last parse is what any reader of that class sees. requestCinemaDetail sets the cache time and
 * builds the URL. parseData checks that data is present, reads the cinema object, its coordinate
 * and up to seven feature descriptions, and then caches the whole response text. shouldUseCache
 * reparses that cached text through the same parseData, so both paths fill the fields the same
 * way.
 */
package com.jalladex.utils.request;

import com.jalladex.activity.base.HandlerActiviy;
import com.jalladex.model.CinemaDetailData;
import com.jalladex.utils.AppTheme;
import com.jalladex.utils.LogUtil;
import com.jalladex.utils.http.BaseRequest;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 影院详情网络请求
 */
public abstract class CinemaLoader extends BaseRequest {
	public CinemaLoader(final HandlerActiviy activity) {
		super(activity);
	}

	/**
	 * 解析参数
	 * @param root 请求的数据
	 * @return 3 没有数据或数据无效, 其余情况返回 1
	 */
	@Override
	public final int parseData(final JSONObject root) {
		try {
			// Status 3 is returned for a missing "data" key, a data value equal to "[]" or a
			// JSONException.
			if (!root.has("data")) {
                return 3;
            }
			// Comparing with the text "[]" matches only a data value that equals that string; any
			// other value goes on to the full parse.
			if (root.get("data").equals("[]")) {
                return 3;
            }
			
		} catch (JSONException e) {
			// An exception in these checks is only logged; parsing then continues, and the next
			// block decides the status.
			e.printStackTrace();
		}

		// After the checks a full parse returns 1, and a JSONException here returns 3. Fields set before
		// the exception keep their new values.
		try {
			String data = root.getString("data");
			JSONObject json = new JSONObject(data);

			String cinemaData = json.getString("cinema_data");
			JSONObject cinemaJson = new JSONObject(cinemaData);

			CinemaDetailData.name = cinemaJson.getString("name");
			CinemaDetailData.address = cinemaJson.getString("address");
			LogUtil.logDebug("", "address:" + CinemaDetailData.address);
			CinemaDetailData.phone = cinemaJson.getString("phone");

			CinemaDetailData.promotionType = cinemaJson
					.getString("promotion_type");
			// notice is stored in both hallInfo and notice, and bus_line below in both trafficInfo
			// and busLine.
			CinemaDetailData.hallInfo = CinemaDetailData.notice = cinemaJson.getString("notice").replaceAll("<app_br>", "\n"); //将<app_br>替换为换行
			CinemaDetailData.featureCode = cinemaJson.getString("feature_code");
			CinemaDetailData.brandCode = cinemaJson.getString("brand_code");

			CinemaDetailData.trafficInfo = CinemaDetailData.busLine = cinemaJson.getString("bus_line").replaceAll("<app_br>", "\n");
			CinemaDetailData.districtCode = cinemaJson.getString("district_code");
			CinemaDetailData.shareWapUrl = cinemaJson
					.getString("share_wap_url");
			CinemaDetailData.shareLogoUrl = cinemaJson
					.getString("share_logo_url");
			CinemaDetailData.minPrice = cinemaJson.getString("min_price");
			CinemaDetailData.maxPrice = cinemaJson.getString("max_price");
			
			String coordinate = cinemaJson.getString("coordinate");
			// The coordinate is split on the comma, with the first part as longitude and the
			// second as latitude: "121.47,31.23" gives longitude "121.47" and latitude "31.23".
			// Without a second part the index error is caught and both become empty, and the parse
			// still succeeds.
			try {
				String[] limit = coordinate.split(",");
				CinemaDetailData.longitude = limit[0];
				CinemaDetailData.latitude = limit[1];
			} catch (Exception e) {
				e.printStackTrace();
				CinemaDetailData.longitude = "";
				CinemaDetailData.latitude = "";
			}
			
			 // feature_info fills at most seven slots, one each for indexes 0 to 6: ticket machine,
			 // seats, special seats, equipment, surroundings, child seats, parking. Later entries
			 // are ignored, and slots not reached keep what an earlier parse set.
			 if (cinemaJson.has("feature_info")) {
	                if (!cinemaJson.get("feature_info").equals("[]")) {
	                    JSONArray jsonPosterArray = cinemaJson.getJSONArray("feature_info");
	                    LogUtil.logDebug("", "jsonPosterArray.length():" + jsonPosterArray.length());
	                    for (int i = 0; i < jsonPosterArray.length(); i++) {
	                        JSONObject childJson = jsonPosterArray.getJSONObject(i);
	                        // The index decides the target: the entry at index 2, for example,
	                        // fills specialSeat and featureDesc3.
	                        if (i ==0) {
	                        	CinemaDetailData.ticketMachineLocation = CinemaDetailData.featureDesc1 = childJson.getString("feature_desc").replaceAll("<app_br>", "\n");
							}else if (i ==1) {
								CinemaDetailData.seatInfo = CinemaDetailData.featureDesc2 = childJson.getString("feature_desc").replaceAll("<app_br>", "\n");
							}else if (i ==2) {
								CinemaDetailData.specialSeat = CinemaDetailData.featureDesc3 = childJson.getString("feature_desc").replaceAll("<app_br>", "\n");
							}else if (i ==3) {
								CinemaDetailData.equipment = CinemaDetailData.featureDesc4 = childJson.getString("feature_desc").replaceAll("<app_br>", "\n");
							}else if (i ==4) {
								CinemaDetailData.surroundingFacilities = CinemaDetailData.featureDesc5 = childJson.getString("feature_desc").replaceAll("<app_br>", "\n");
							}else if (i ==5) {
								CinemaDetailData.childSeatInfo = CinemaDetailData.featureDesc6 = childJson.getString("feature_desc").replaceAll("<app_br>", "\n");
							}else if (i ==6) {
								CinemaDetailData.parking = CinemaDetailData.featureDesc7 = childJson.getString("feature_desc").replaceAll("<app_br>", "\n");
							}
	                    }
	                }
	            }
			// The raw response is cached as text only after every field has parsed; shouldUseCache
			// depends on it being a full root object.
			saveCache(root.toString());
		} catch (JSONException e) {
			e.printStackTrace();
			return 3;
		}
		return 1;
	}	
	
	/**
	 * @param cinemaId 影院id
	 */
	public final void requestCinemaDetail(final String cinemaId) {
		setCacheTime(AppTheme.presetIntervals[2][1], AppTheme.presetIntervals[2][0]);
		tag = "A2_19_CinemaDetail";
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("cinema_id", cinemaId);
		params.put("pver", protocolVersion);
		String urlPath = baseUrl + "/cinema/cinema-info";
		buildUrl(params, urlPath);
	}	

	/** 使用本地数据缓存 */
	@Override
	public final boolean shouldUseCache() {
		Object getCache = getCache();
		if (getCache == null) {
			LogUtil.logDebug("getRequestCache", "A2_6_MovieDetail == null");
			return false;
		} else {
			// Reading the cached text runs parseData again, which rewrites the static fields and
			// saves the cache again; its status is ignored, and true is returned even when the
			// text does not parse.
			String jsonCache = (String) getCache;
			try {
				parseData(new JSONObject(jsonCache));
			} catch (JSONException e) {
				e.printStackTrace();
			}
			return true;
		}
	}
}
