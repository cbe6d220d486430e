/*
 * Fetches one movie's details for a city and keeps them in two static fields, movieDetail and
 * posters, shared by every instance. requestMovieDetail empties posters and builds the URL with
 * the device id from the login preferences. parseData then builds a new MovieDetail2, appends up
 * to four posters and caches both together in a BookingInfo. shouldUseCache instead replaces both
 * static fields with the objects held in that cached BookingInfo.
 */
package com.jalladex.utils.request;

import com.jalladex.activity.LeyingTicketApp;
import com.jalladex.activity.base.HandlerActiviy;
import com.jalladex.model.BookingInfo;
import com.jalladex.model.KeyValue;
import com.jalladex.model.MovieDetail2;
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
 * 电影详情接口
 */
public abstract class MovieDetailApi extends BaseRequest {
	/** 电影信息详情 */
	public static MovieDetail2 movieDetail = new MovieDetail2();

	/** 电影详情页面的海报信息 */
	public static ArrayList<KeyValue> posters = new ArrayList<KeyValue>();

	public MovieDetailApi(final HandlerActiviy activity) {
		super(activity);
	}

	/**
	 * 解析参数
	 * @param root 请求的JSON对象
	 * @return int 1 成功, 否则 3
	 */
	@Override
	public final int parseData(final JSONObject root) {
		// Stays 3 unless the whole parse finishes; a reply without data gets 3 without setting any
		// message or errorCode.
		int resultStatus = 3;
		try {
			if (root.has("data")) {
				String data = root.getString("data");
				LogUtil.logError(tag + " json->", data);
				JSONObject json = new JSONObject(data);

				// A new object is made on each parse, so after a JSONException movieDetail holds
				// only the fields set before it, not the values of an earlier movie.
				movieDetail = new MovieDetail2();
				// Keys go into setters whose names differ from the keys, e.g. movie_name goes to
				// setDirector and movie_presale to setTitle; readers of MovieDetail2 find each
				// value under the field it is set into here.
				movieDetail.releaseYear = json.getString("comment_id");

				String infoJson = json.getString("movie_data");
				JSONObject infoJsonArray = new JSONObject(infoJson);

				movieDetail.setDirector(infoJsonArray.getString("movie_name"));
				if(infoJsonArray.has("cinema_num")){
					// orZero turns a null or empty count into "0", and a missing cinema_num is
					// also stored as "0".
					movieDetail.setHall(orZero(infoJsonArray.getString("cinema_num")));
				}else{
					movieDetail.setHall("0");
				}
				
				movieDetail.movieId = infoJsonArray.getString("is_online");
				movieDetail.setTitle(infoJsonArray.getString("movie_presale"));
				movieDetail.setCinemaId(infoJsonArray.getString("max_price"));
				movieDetail.setSeatCount(infoJsonArray.getString("min_price"));
				movieDetail.setGenre(infoJsonArray.getString("movie_cast"));
				movieDetail.setRegion(infoJsonArray.getString("movie_country"));
				movieDetail.setPoster(infoJsonArray.getString("movie_desc").replaceAll("<app_br>", "\n"));
				movieDetail.setCast(infoJsonArray.getString("movie_director"));
				movieDetail.setRemark(infoJsonArray.getString("movie_format"));
				movieDetail.setCinemaName(infoJsonArray.getString("movie_img_url"));
				movieDetail.setLanguage(infoJsonArray.getString("movie_length"));
				movieDetail.setShowTime(infoJsonArray.getString("movie_score"));
				movieDetail.setSynopsis(infoJsonArray.getString("movie_short_desc"));
				movieDetail.setRating(infoJsonArray.getString("movie_show_date"));
				movieDetail.setShootDate(infoJsonArray.getString("movie_trailer_url"));
				movieDetail.setDuration(infoJsonArray.getString("movie_type"));
				movieDetail.setShowDate(infoJsonArray.getString("movie_want_see_num"));
				movieDetail.setPhone(infoJsonArray.getString("poster_num"));
				movieDetail.setAddress(infoJsonArray.getString("promotion_type"));
				movieDetail.setPrice(orZero(infoJsonArray.getString("show_num")));
				movieDetail.englishName = infoJsonArray.getString("link_url");
				String userJson = json.getString("user_data");
				// When user_data is the text "[]", this block is skipped and the user fields keep
				// their default values.
				if(!userJson.equals("[]")){
					JSONObject userJsonObject = new JSONObject(userJson);
					if(userJsonObject.has("remind_it")){
						// An empty remind_it is stored as "1". A missing key leaves the token
						// null.
						if(StringUtils.isEmpty(userJsonObject.getString("remind_it"))){
							movieDetail.setToken("1");
						}else{
							movieDetail.setToken(userJsonObject.getString("remind_it"));
						}
					}
					movieDetail.imageUrl = userJsonObject.getString("have_comment");//是否有评论
					movieDetail.setStatus(userJsonObject.getString("score"));
					// A missing want_it, or a want_it equal to "2", sets VIP to false; any other
					// value sets it to true.
					if(userJsonObject.has("want_it") && !userJsonObject.getString("want_it").equals("2")) {
						movieDetail.setVip(true);
					} else {
						movieDetail.setVip(false);
					}
				}            

				JSONArray jsonPosterArray = infoJsonArray.getJSONArray("poster_data");
				for (int i = 0; i < jsonPosterArray.length(); i++) {
				    JSONObject childJson = jsonPosterArray.getJSONObject(i);
				    KeyValue keyValue = new KeyValue();
				    keyValue.value = childJson.getString("small_poster_url");
				    keyValue.key = childJson.getString("original_poster_url");
			    	//只保留前四张海报
			        if (i <= 3) {
			           LogUtil.logDebug(tag, "i:" + i);
			           // Appended to the static list, which only requestMovieDetail empties, so
			           // each parse must follow a call to it to start from an empty list.
			           posters.add(keyValue);
			       }
				}
				resultStatus = 1;
				BookingInfo extra = new BookingInfo();
				extra.movie = movieDetail;
				extra.extras = posters;
				// Cached only after both the movie and its posters have parsed.
				saveCache(extra);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return resultStatus;
		
	}

	/**
	 * 电影网络请求
	 * 
	 * @param movieId
	 *            电影id
	 * @param city_Id
	 *            城市id
	 */
	public final void requestMovieDetail(final String movieId, final String city_Id) {
		setCacheTime(AppTheme.presetIntervals[2][1], AppTheme.presetIntervals[2][0]);
		tag = "A2_6_MovieDetail";
		posters.clear();
		
		HashMap<String, String> params = new HashMap<String, String>();
		// If the SHARE_DEVICEID preference is absent, client_id is sent empty.
		params.put("client_id", LeyingTicketApp
				.getLoginPrefs().getString(
						"SHARE_DEVICEID", ""));
		params.put("movie_id", movieId);
		params.put("city_id", city_Id);
		params.put("width", "270");
		params.put("pver", protocolVersion);
		String urlPat = baseUrl + "/movie/movie-info";
		buildUrl(params, urlPat);
	}

	/** 使用本地数据缓存 */
	@Override
	public final boolean shouldUseCache() {
		Object getCache = getCache();
		if (getCache == null) {
			LogUtil.logDebug("getRequestCache", "A2_6_MovieDetail == null");
			return false;
		} else {
			BookingInfo extra = (BookingInfo) getCache;
			movieDetail = extra.movie;
			posters = extra.extras;
			return true;
		}
	}
	
	/**
	 * For example, "" and null give "0", while "12" is returned unchanged.
	 */
	private static String orZero(String number) {
		if (number == null || number.length()==0)
			return "0";
		else
			return number;
	}
}
