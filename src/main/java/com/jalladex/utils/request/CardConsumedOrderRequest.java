/*
 * Pages through the orders paid with one card. Each order from order_data goes into the static
 * cardOrders list, and the reply's have_more flag goes into haveMore. A start page of "0" empties
 * the list, and any other page appends to what earlier pages loaded, so calls are expected to
 * begin at "0" and move forward.
 */
package com.jalladex.utils.request;

import com.jalladex.activity.base.HandlerActiviy;
import com.jalladex.model.ActivityInfo;
import com.jalladex.utils.http.BaseRequest;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class CardConsumedOrderRequest extends BaseRequest {

	/**
	 * 卡消费的订单列表
	 */
	public static ArrayList<ActivityInfo> cardOrders = new ArrayList<ActivityInfo>();
	/**
	 * 是否还有更多
	 */
	public static String haveMore = "1";

	public CardConsumedOrderRequest(HandlerActiviy activity) {
		super(activity);
	}

	@Override
	public final int parseData(JSONObject jsonObject) {
		// 1：成功，3：没有数据或解析出错
		int returnCode = 3;
		JSONObject dataJson = null;

		try {
			// Without a data key returnCode stays 3. A data value of exactly "[]" counts as
			// success and adds nothing.
			if (jsonObject.has("data")) {
				if (jsonObject.has("data")
						&& jsonObject.getString("data").equals("[]"))
					returnCode = 1;
				else {
					String dataString = jsonObject.getString("data");
					dataJson = new JSONObject(dataString);

					JSONArray ja;

					// 卡订单列表
					ja = dataJson.getJSONArray("order_data");

					JSONObject c;

					for (int i = 0; i < ja.length(); i++) {
						c = ja.getJSONObject(i);
						ActivityInfo p = new ActivityInfo();
						// ActivityInfo fields are reused as holders here. id, linkUrl, imageUrl,
						// title, startTime and endTime carry the order type, creation time,
						// status, amount, order number and cinema id in that order.
						p.id = c.getString("card_order_type");// 卡订单类型
						p.linkUrl = c.getString("create_time");
						p.imageUrl = c.getString("order_status"); // 订单状态
						p.title = c.getString("total_money"); // 金额
						p.startTime = c.getString("order_num");
						p.endTime = c.getString("cinema_id");
						cardOrders.add(p);
					}

					// haveMore changes only when a non-empty page is parsed, so an "[]" reply
					// leaves the previous page's flag in place.
					haveMore = dataJson.getString("have_more");

					returnCode = 1;
				}

			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return returnCode;
	}

	public final void requestCardConsumedOrders(String cardNumber,
			String startPage) {
		tag = "A3_56_CardConsumedOrder";
		// 从第一页开始时清空已有列表
		if (startPage.equals("0")) {
			cardOrders.clear();
		}
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("card_num", cardNumber);
		params.put("start_page", startPage);
		buildUrl(params, DOMAIN_NAME + "/order/card-order-detail");
		requestNetwork();
	}

}
