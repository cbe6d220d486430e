/*
 * Asks for cinemas near a given latitude and longitude and their shows. One Cinema is built per
 * entry of the cinema array, with its play entries turned into CinemaMovieShow items in halls.
 * Unlike the other requests here, it takes a FragmentActivity, and its result list belongs to the
 * instance instead of being static.
 */
package com.jalladex.utils.request;

import android.support.v4.app.FragmentActivity;

import com.jalladex.model.Cinema;
import com.jalladex.model.CinemaMovieShow;
import com.jalladex.utils.http.BaseRequest;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class QuickBuyRequest extends BaseRequest {

	/**
	 * Per-instance list, so separate QuickBuyRequest objects keep separate results.
	 */
	public ArrayList<Cinema> cinemas = new ArrayList<Cinema>();

	public QuickBuyRequest(FragmentActivity activity) {
		super(activity);
	}

	@Override
	public final int parseData(JSONObject jsonObject) {
		// 1：成功，2：没有数据，3：解析出错
		int returnCode;
		JSONObject dataJson = null;

		try {
			// Besides a missing key, data of "null" in any case or exactly "[]" counts as no data.
			// It returns 2 with the no-data message and errorCode "001".
			if (jsonObject.has("data")
					&& !jsonObject.getString("data").equalsIgnoreCase("null")
					&& !jsonObject.getString("data").equals("[]")) {
				String dataString = jsonObject.getString("data");
				dataJson = new JSONObject(dataString);

				JSONArray ja;

				ja = dataJson.getJSONArray("cinema");
				JSONArray sj;

				JSONObject o;
				JSONObject s;

				for (int i = 0; i < ja.length(); i++) {
					o = ja.getJSONObject(i);

					Cinema c = new Cinema();
					c.id = (o.getString("id"));
					c.name = (o.getString("name"));
					// The addr value is stored in the cinema's phone field, and each show below
					// copies it as its cinemaAddress.
					c.phone = (o.getString("addr"));
					c.halls = new ArrayList<CinemaMovieShow>();
					// A cinema without a play array throws and ends parsing with 3, and cinemas
					// added before it stay in the list.
					sj = o.getJSONArray("play");
					for (int j = 0; j < sj.length(); j++) {
						s = sj.getJSONObject(j);

						CinemaMovieShow ms = new CinemaMovieShow();
						// Each show repeats its cinema's name, address and id, so a show can be
						// used without its parent Cinema.
						ms.cinemaName = (c.name);
						ms.cinemaAddress = (c.phone);
						ms.cinemaId = (c.id);

						ms.showId = (s.getString("show_id"));
						ms.movieName = (s.getString("movie_name"));
						ms.startTime = (s.getString("start_time"));
						ms.endTime = (s.getString("end_time"));
						ms.language = (s.getString("language"));
						ms.media = (s.getString("media"));
						ms.price = (s.getString("price"));
						ms.movieDesc = (s.getString("desc"));
						ms.playDate = (s.getString("play_date"));
						ms.movieImgUrl = (s.getString("img_src"));
						c.halls.add(ms);
					}
					cinemas.add(c);
				}
				returnCode = 1;

			} else {
				message = "没有数据";
				errorCode = "001";
				returnCode = 2;
			}
		} catch (JSONException e) {
			e.printStackTrace();
			returnCode = 3;
		}
		return returnCode;
	}

	public final void requestQuickBuyCinemas(String lantitude, String longitude) {
		tag = "A3_54_QuickBuy";
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("lat", lantitude);
		params.put("lng", longitude);
		// width is always sent as "270".
		params.put("width", "270");
		params.put("pver", BASE_PROTOCOL_VERSION);
		buildUrl(params, DOMAIN_NAME + "/play/cinema");
		requestNetwork();
		cinemas.clear();
	}

}
