/*
 * Fetches the movies now showing in a city into the public movies list. requestMovies sets the
 * cache time and the URL. parseData rebuilds movies from the response and caches it, while
 * shouldUseCache copies the cached movies into the same list instead. requestMovies is left
 * overridable, and a subclass reuses this parsing and caching for a different endpoint.
 */
package com.jalladex.utils.request;

import com.jalladex.activity.base.HandlerActiviy;
import com.jalladex.model.CinemaSelection;
import com.jalladex.utils.AppTheme;
import com.jalladex.utils.LogUtil;
import com.jalladex.utils.StringUtils;
import com.jalladex.utils.http.BaseRequest;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 正在上映的电影
 */
public abstract class HotMoviesLoader extends BaseRequest {
	/** 影单信息 */
	public ArrayList<CinemaSelection> movies = new ArrayList<CinemaSelection>();

	public HotMoviesLoader(final HandlerActiviy activity) {
		super(activity);
	}	
	
	/**
	 * 解析参数
	 * @param object 请求的JSON
	 * @return 1 成功, 2 没有数据, 3 解析出错
	 */
	@Override
	public final int parseData(final JSONObject object) {			
		int resultStatus;
		try {
			// Cleared before the data check, so a no-data reply (status 2) leaves movies empty,
			// and a JSONException leaves only the movies added before it.
			movies.clear();
			// data that is missing, the text "null" in any case, or "[]" all count as no data.
			if (!object.has("data") || object.getString("data").equalsIgnoreCase("null") || object.getString("data").equals("[]")) {
				resultStatus = 2;
				message = "没有数据";	
				errorCode = "001";
			} else {
				String data = object.getString("data");
				JSONObject json = new JSONObject(data);
				JSONArray jArr = null;
				jArr = json.getJSONArray("movie_data");
				// Each entry becomes one CinemaSelection, and the keys from movie_name to
				// movie_img_url are required for every entry.
				for (int i = 0, njer = jArr.length(); i < njer; i++) {

					JSONObject childJson = jArr.getJSONObject(i);
					CinemaSelection movie = new CinemaSelection();
					movie.movieName = childJson.getString("movie_name");
					movie.movieId = childJson.getString("movie_id");
					movie.director = childJson.getString("movie_director");
					movie.cast = childJson.getString("movie_cast");
					movie.showDate = childJson.getString("movie_show_date");
					movie.wantSeeNum = childJson.getString("movie_want_see_num");
					
					//电影版本
					movie.format = childJson.getString("movie_format");
					if(StringUtils.isEmpty(movie.format)){
						movie.format = "1";
					} 
					
					movie.imgUrl = childJson.getString("movie_img_url");
					//有 movie_presale 时才解析下列字段
					if(childJson.has("movie_presale")) {
						// Inside this block every key is required: one missing key throws, and the
						// reply ends with status 3.
						movie.desc = childJson.getString("movie_desc");
						//区域电影院数量
					    movie.cinemaNum = childJson.getString("cinema_num");
						// 排期数量	
						movie.showNum = childJson.getString("show_num");
						
						movie.presale = childJson.getString("movie_presale");	
	 					movie.score = childJson.getString("movie_score");
	 					
	 					movie.promotionType = childJson.getString("promotion_type");
	 					if(StringUtils.isEmpty(movie.promotionType)){
	 						movie.promotionType = "0";
	 					} 
	 					
	 					movie.isNew = childJson.getString("is_new");
					}
					movies.add(movie);
				}	
				// Cached only after all movies parse, so a failed parse keeps the earlier cache.
				saveCache(movies);
				resultStatus = 1;
			}
		} catch (JSONException e) {
			resultStatus = 3;
			e.printStackTrace();
		}
		return resultStatus;
	}	
	
	/**
	 * 正在上映电影请求
	 * @param cityId 城市id
	 */
	public void requestMovies(final String cityId) {		
		setCacheTime(AppTheme.presetIntervals[2][1],AppTheme.presetIntervals[2][0]);
		tag = "A2_4_hotMovie";  	
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("city_id", cityId);
		params.put("width", "270");
		params.put("pver", protocolVersion);
		String urlPath = baseUrl + "/movie/online" ;      //正在上映的电影
		buildUrl(params, urlPath);
	}
	
	/** 使用本地数据缓存 */
	@Override
	public final boolean shouldUseCache() {
		Object getCache = getCache();
		if (getCache == null) {
			LogUtil.logDebug("getRequestCache", "getCache == null");
			return false;
		} else {
			@SuppressWarnings("unchecked")
			ArrayList<CinemaSelection> moviesTmp = (ArrayList<CinemaSelection>) getCache;
			// Entries are copied into the existing list rather than replacing it, so references to
			// movies held elsewhere see the cached data.
			movies.clear();
			for(CinemaSelection cs : moviesTmp) {
				movies.add(cs);
			}
			LogUtil.logDebug("getRequestCache", "getCache size:" + movies.size());
			return true;
		}		
	}
}
