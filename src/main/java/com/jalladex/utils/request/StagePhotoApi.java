/*
 * Fetches a movie's stage photos into the static photos list, pairing each small image URL with
 * the original URL at the same index. Unlike the other requests, it sets no cache time, and
 * requestPhotos starts the network call itself after building the URL.
 */
package com.jalladex.utils.request;

import com.jalladex.activity.base.HandlerActiviy;
import com.jalladex.model.KeyValue;
import com.jalladex.utils.http.BaseRequest;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 剧照请求
 */

public abstract class StagePhotoApi extends BaseRequest {
	/** 電影剧照 */ 
	public static ArrayList<KeyValue> photos = new ArrayList<KeyValue>();

	public StagePhotoApi(final HandlerActiviy activity) {
		super(activity);
	}

	/**
	 * 解析参数
	 * @param requestJson 请求的JSON对象
	 * @return 1 成功, 否则 3
	 */
	@Override
	public final int parseData(JSONObject requestJson) {
		// Stays 3 unless data is present and both URL arrays parse.
		int resultStatus = 3;
		
		try {
			if (requestJson.has("data")) {
				String dataStr = requestJson.getString("data");
				JSONObject json = new JSONObject(dataStr);
				String posterData = json.getString("poster_data");
				JSONObject photoInfo = new JSONObject(posterData);
				JSONArray smallArray = photoInfo.getJSONArray("small_poster_url");
				for (int i = 0; i < smallArray.length(); i++) {
					KeyValue kv = new KeyValue();
					kv.value = smallArray.getString(i) ;
					photos.add(kv);
				}
				
				if (photos.size() > 0) {
					// Each original URL fills the key of the photo at the same index: small [a, b]
					// and original [A, B] give {a, A} and {b, B}.
					JSONArray orginalArray = photoInfo.getJSONArray("original_poster_url");
					for (int i = 0; i < orginalArray.length(); i++) {
						photos.get(i).key = orginalArray.getString(i) ;
					}
				}
				
				resultStatus = 1;
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		return resultStatus;
	}
	
	/**
	 * 剧照请求
	 * @param movieId 电影标识
	 */
	public final void requestPhotos(final String movieId) {
		tag = "A2_8_MovieDetailPhotoWall";
		
		// Cleared before the request, since parseData only appends.
		photos.clear();
		
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("movie_id", movieId);
		params.put("pver", protocolVersion);
		String urlPat = baseUrl + "/movie/movie-poster-imgs"; 
		buildUrl(params, urlPat);
		requestNetwork();
	}
}
