/*
 * Fetches the goods sold by a cinema and parses each goods_data entry into a Ticket appended to
 * the instance list goods.
 */
package com.jalladex.utils.request;

import com.jalladex.activity.base.HandlerActiviy;
import com.jalladex.model.Ticket;
import com.jalladex.utils.http.BaseRequest;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class CinemaGoodsRequest extends BaseRequest{

	/**
	 * Never cleared here, so reusing an instance appends to earlier results.
	 */
	public ArrayList<Ticket> goods = new ArrayList<Ticket>();

	public CinemaGoodsRequest(HandlerActiviy oactivity) {
		super(oactivity);
	}

	@Override
	public final int parseData(JSONObject joso) {
		int result = 1;
		try {
			if (joso.has("data") && !joso.getString("data").equalsIgnoreCase("null")) {
				String dataStr = joso.getString("data");
				JSONObject oJsonObject = new JSONObject(dataStr);
				// A missing goods_data or field throws, which gives result 3; entries parsed
				// before the failure stay in goods.
				JSONArray arr = oJsonObject.getJSONArray("goods_data");
				for (int i = 0; i < arr.length(); i++) {
					JSONObject eachItem = arr.getJSONObject(i);
					Ticket ticket = new Ticket();
					// Goods fields map onto Ticket fields: id to ticketId, name to seatNo, content
					// to price, price to status, image URL to validTime.
					ticket.ticketId = eachItem.getString("goods_id");
					ticket.seatNo = eachItem.getString("goods_name");
					ticket.price = eachItem.getString("goods_content");
					ticket.status = eachItem.getString("goods_price");
					ticket.validTime = eachItem.getString("img_url");
					goods.add(ticket);
				}
			} else {
				message = "没有数据";
				errorCode = "001";
				result = 2;
			}
		} catch (JSONException e) {
			e.printStackTrace();
			result = 3;
		}
		return result;
	}
	
	public final void requestCinemaGoods(String cinemaId, String amount){
		tag = "A3_34_GetCinemaGoods";
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("cinema_id", cinemaId);
		// The second argument is sent as show_id.
		params.put("show_id", amount);
		params.put("pver", protocolVersion);
		this.buildUrl(params, baseUrl + "/cinema/cinema-goods");
		this.requestNetwork();
	}
}
