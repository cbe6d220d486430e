/*
 * Fetches the booking history for one show and turns each entry of the reply's order_data array
 * into an OrderTickets appended to the static orderList. requestCardBookList empties that list
 * before sending, and parseData only appends to it. After a successful parse, the list holds just
 * the latest reply's entries.
 */
package com.jalladex.utils.request;

import com.jalladex.activity.base.HandlerActiviy;
import com.jalladex.model.OrderTickets;
import com.jalladex.utils.http.BaseRequest;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class CardBookListRequest extends BaseRequest {

	/**
	 * Static, so every instance and every caller share one list, and only requestCardBookList
	 * empties it.
	 */
	public static ArrayList<OrderTickets> orderList = new ArrayList<OrderTickets>();

	public CardBookListRequest(HandlerActiviy activity) {
		super(activity);
	}

	@Override
	public final int parseData(JSONObject jsonObject) {
		// 1：成功，3：没有数据或解析出错
		int returnCode = 3;
		JSONObject dataJson = null;

		try {
			// returnCode starts at 3, so a missing data key and any JSONException both end as
			// failure. Only a fully read order_data array sets 1.
			if (jsonObject.has("data")) {
				String dataString = jsonObject.getString("data");
				dataJson = new JSONObject(dataString);

				JSONArray ja;

				// 我的订单列表
				ja = dataJson.getJSONArray("order_data");

				JSONObject o;

				// Every field is read with getString, so an entry missing any key throws and
				// returns 3, while the entries already added from this reply stay in orderList.
				for (int i = 0; i < ja.length(); i++) {
					o = ja.getJSONObject(i);
					OrderTickets p = new OrderTickets();
					p.movieName = (o.getString("movie_name"));
					p.cinemaName = (o.getString("cinema_name"));
					p.hallName = (o.getString("hall_name"));
					p.startDate = (o.getString("show_date"));
					p.startTime = (o.getString("show_time"));
					p.seatInfo = (o.getString("seat_info"));
					p.movieImgUrl = (o.getString("img"));
					p.orderStatus = o.getString("status");
					orderList.add(p);
				}

				returnCode = 1;

			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return returnCode;
	}

	public final void requestCardBookList(String showId) {
		tag = "A3_53_MyCardBookList";
		// Clearing before the request keeps entries from a previously requested show out of this
		// show's list.
		orderList.clear();
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("show_id", showId);
		params.put("pver", BASE_PROTOCOL_VERSION);
		buildUrl(params, DOMAIN_NAME + "/order/book-history");
		requestNetwork();
	}

}
