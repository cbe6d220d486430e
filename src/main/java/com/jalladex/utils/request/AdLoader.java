/*
 * Fetches the promotion advert list for a promotion type and city and keeps it in the public ads
 * list. requestAds sets the cache time and builds the URL. After the request, either parseData
 * fills ads from the response and saves it to the cache, or shouldUseCache refills ads from that
 * cache. Both paths replace the contents of the same ads list, never the list itself, so code
 * holding a reference to ads sees the new entries.
 */
package com.jalladex.utils.request;

import com.jalladex.activity.base.HandlerActiviy;
import com.jalladex.model.ActivityEntity;
import com.jalladex.utils.AppTheme;
import com.jalladex.utils.LogUtil;
import com.jalladex.utils.http.BaseRequest;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 广告网络请求
 */
public abstract class AdLoader extends BaseRequest {
	/**
	 * Reset to -1 on every parse that reaches the data array; nothing in this class sets any other
	 * value.
	 */
	public int selectedIndex = -1;
	public ArrayList<ActivityEntity> ads = new ArrayList<ActivityEntity>();

	public AdLoader(final HandlerActiviy activity) {
		super(activity);
	}
	
	/**解析参数
	 * @param object 请求的JSON
	 * @return 1 成功, 2 没有数据, 3 解析出错
	 */
	@Override
	public final int parseData(final JSONObject object) {
		int resultStatus;
		try {
			if (!object.has("data") || object.getString("data").equalsIgnoreCase("null")) {
				resultStatus = 2;
				message = "没有数据";
				errorCode = "001";
			} else {
				JSONArray data = object.getJSONArray("data");
				// Cleared only once data is known to be present, so a no-data reply (status 2)
				// leaves the previous ads in place.
				ads.clear();
				selectedIndex = -1;
				for(int i=0; i<data.length(); i++) {
					JSONObject singleObject = data.getJSONObject(i);
					ActivityEntity ad = new ActivityEntity();
					ad.position = i;
					// Each key is read with getString, so a missing key throws JSONException and
					// gives status 3; ads then holds the entries parsed before it, and the cache
					// is not saved.
					ad.id = singleObject.getString("id");
					ad.promotionName = singleObject.getString("promotion_name");
					ad.promotionUrl = singleObject.getString("promotion_url");
					ad.forwardStyle = singleObject.getString("forward_style");
					ad.playId = singleObject.getString("play_id");
					ad.movieId = singleObject.getString("movie_id");
					ad.movieName = singleObject.getString("movie_name");
					ad.cinemaId = singleObject.getString("cinema_id");
					ad.cinemaName = singleObject.getString("cinema_name");
					
					ad.groupId = singleObject.getString("group_id");
					ad.promotionImgUrl = singleObject.getString("promotion_img_url");
					ads.add(ad);
				}
				LogUtil.logError(tag,"request size = " + ads.size());
				saveCache(ads);
				resultStatus = 1;
			}
		} catch (JSONException e) {
			resultStatus = 3;
			e.printStackTrace();
		}
		
		return resultStatus;
	}

	/** 广告请求
	 * @param promotionType 广告位置
	 * @param cityId 城市标识
	 */
	public final void requestAds(final String promotionType, final String cityId) {
		//设置缓存时间
		setCacheTime(AppTheme.presetIntervals[0][1], AppTheme.presetIntervals[0][0]);
		tag = "A2_3_getPromotionAdvert";
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("promotion_type", promotionType);
		params.put("city_id", cityId);
		params.put("pver", protocolVersion);
		String urlPat = baseUrl + "/advert/list";
		buildUrl(params, urlPat);
	}
	
	/** 使用本地数据缓存 */
	@Override
	public final boolean shouldUseCache() {
		// A null cache returns false and leaves ads untouched; otherwise the cached entries are
		// copied into ads one by one and true is returned.
		Object getCache = getCache();
		if (getCache == null) {
			LogUtil.logDebug("getRequestCache", "A2_3_getPromotionAdvert == null");
			return false;
		} else {
			@SuppressWarnings("unchecked")
			ArrayList<ActivityEntity> advertList = (ArrayList<ActivityEntity>) getCache;
			ads.clear();
			for(ActivityEntity an : advertList) {
				ads.add(an);
			}
			LogUtil.logError("getRequestCache", "advertList size:" + ads.size());
			return true;
		}		
	}
}
