/*
 * Keeps the promotion list in the static promotions field and can restore it from the response
 * cache. parseData replaces the list with the reply's promotion_data entries and saves it under
 * the request URL's key. shouldUseCache refills the list from that saved copy. requestPromotions
 * sets the cache timing and then builds the signed URL.
 */
package com.jalladex.utils.request;

import com.jalladex.activity.base.HandlerActiviy;
import com.jalladex.model.OrderRequest;
import com.jalladex.utils.AppTheme;
import com.jalladex.utils.LogUtil;
import com.jalladex.utils.http.BaseRequest;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class PromotionListRequest extends BaseRequest{
	
	/**
	 * Static, so every instance reads and replaces the same list.
	 */
	public static ArrayList<OrderRequest> promotions = new ArrayList<OrderRequest>();// 优惠活动列表

	public PromotionListRequest(HandlerActiviy oactivity) {
		super(oactivity);
	}

	@Override
	public final int parseData(JSONObject joso) {
		int result = 3;
		try {
			if (joso.has("data")) {
				// A literal "[]" counts as success without clearing, so the previous list remains.
				if (joso.has("data")&& joso.getString("data").equalsIgnoreCase("[]")) {
					result = 1; // 没有数据
				} else {
					// Cleared before parsing; a failure mid-loop leaves a partial list, gives
					// result 3 and saves nothing.
					promotions.clear();
					String dataStr = joso.getString("data");
					JSONObject oJsonObject = new JSONObject(dataStr);
					JSONArray arr = oJsonObject.getJSONArray("promotion_data");
					for (int i = 0; i < arr.length(); i++) {
						JSONObject eachItem = arr.getJSONObject(i);
						OrderRequest entity = new OrderRequest();
						entity.promotionId = eachItem.getString("promotion_id");
						entity.startDate = eachItem.getString("start_date");
						entity.endDate = eachItem.getString("end_date");
						entity.promotionName = eachItem.getString("promotion_name");
						entity.promotionUrl = eachItem.getString("promotion_url");
						entity.forwardStyle = eachItem.getString("forward_style");
						entity.playId = eachItem.getString("play_id");
						entity.movieId = eachItem.getString("movie_id");
						entity.cinemaId = eachItem.getString("cinema_id");
						entity.groupCode = eachItem.getString("group_code");
						entity.promotionImgUrl = eachItem.getString("promotion_img_url");
						entity.promotionStatus = eachItem.getString("promotion_status");
						entity.mobileImg = eachItem.getString("mobile_img");
						promotions.add(entity);
					}
					// Reached only after every entry parsed, so only complete lists are saved.
					saveCache(promotions);
					result = 1; // 加载成功
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return result;

	}
	
	@Override
	public final boolean shouldUseCache() {
		boolean result = true;
		Object foodTypeObj = getCache();
		if (foodTypeObj == null) { // 没有找到缓存
			LogUtil.logDebug("getRequestCache", "getCache == null");
			 result = false;
		}else{
		    promotions.clear();
		    // The cast expects the ArrayList that parseData saved under the same key.
		    promotions.addAll((ArrayList<OrderRequest>) foodTypeObj);
		    LogUtil.logDebug("getRequestCache", "getCache size:" + promotions.size());
		    result = true;
		}
		return result;
	}

	public final void requestPromotions() {
		// Expiry comes from presetIntervals[2][1] and refresh from [2][0]; this must precede any
		// request so a cache exists when sendRequest checks it.
		this.setCacheTime(
				AppTheme.presetIntervals[2][1], // 缓存的过期时间
				AppTheme.presetIntervals[2][0]  // 缓存的刷新间隔
			);
		tag = "A3_30_PromotionList";
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("pver", protocolVersion);

		// Built after the cache is configured; this URL is what the cache key is derived from.
		this.buildUrl(params, baseUrl + "/promo/promo-list");
	}

}
