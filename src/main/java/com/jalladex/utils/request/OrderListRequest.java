/*
 * Loads the user's movie ticket orders page by page into the static list orders, which every
 * instance shares, along with the static have_more flag. requestOrders clears the list only when
 * asked for page "0" and otherwise lets pages accumulate. parseData turns each order_data element
 * into an OrderTickets, including a text summary of its goods.
 */
package com.jalladex.utils.request;

import com.jalladex.activity.base.HandlerActiviy;
import com.jalladex.model.OrderTickets;
import com.jalladex.utils.LogUtil;
import com.jalladex.utils.StringUtils;
import com.jalladex.utils.http.BaseRequest;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class OrderListRequest extends BaseRequest {

	// ===========================================================
	// 用户订单列表部分
	// ===========================================================
	public static ArrayList<OrderTickets> orders = new ArrayList<OrderTickets>(); // 存放订单数据
	/**
	 * Starts as "1" and is updated from have_more on each non-empty reply; an empty-array reply
	 * leaves it unchanged.
	 */
	public static String haveMore = "1"; // 是否还有更多订单

	public OrderListRequest(HandlerActiviy oactivity) {
		super(oactivity);
	}

	@Override
	public final int parseData(JSONObject joso) {
		// Stays 3 when data is missing or parsing fails, so onFallback runs.
		int result = 3;
		try {
			if (joso.has("data")) {
				// A literal "[]" counts as success without touching orders or haveMore.
				if (joso.has("data") && joso.getString("data").equals("[]")) {
					result = 1;
				} else {
					String dataStr = joso.getString("data");
					JSONObject oJsonObject = new JSONObject(dataStr);
					haveMore = oJsonObject.getString("have_more");
					JSONArray arr = oJsonObject.getJSONArray("order_data");
					// A missing required key throws mid-loop; orders already added stay in the
					// list and the result is 3.
					for (int i = 0; i < arr.length(); i++) {
						JSONObject eachItem = arr.getJSONObject(i);
						OrderTickets item = new OrderTickets();
						item.id = eachItem.getString("id");
						item.orderNum = eachItem.getString("order_num");
						// service_price is optional and defaults to "0".
						item.servicePrice = eachItem.optString(
								"service_price", "0");
						item.movieName = eachItem.getString("movie_name");
						item.movieId = eachItem.getString("movie_id");
						item.cinemaName = eachItem.getString("cinema_name");
						item.cinemaId = eachItem.getString("cinema_id");
						item.hallName = eachItem.getString("hall_name");
						item.startDate = eachItem.getString("start_date");
						item.startTime = eachItem.getString("start_time");
						item.seatInfo = eachItem.getString("seat_info");
						item.playId = eachItem.getString("play_id");
						item.movieImgUrl = eachItem.getString("movie_img_url");
						item.haveGoods = eachItem.getString("have_goods");
						if (eachItem.has("week")) {
							item.week = eachItem.getString("week");
						}
						// Set only when the key is present; "1" gives true and any other value
						// false.
						if (eachItem.has("is_member_only")) {
							item.memberOnly = eachItem
									.getString("is_member_only").equals("1") ? true
									: false;
						}
						// Each goods entry appends "name x num" plus a line break; e.g. two
						// entries give "A x 1" and "B x 2" on separate lines.
						item.goodsInfo = new String();
						JSONArray goods = eachItem.getJSONArray("goods_info");
						for (int j = 0; j < goods.length(); j++) {
							JSONObject eachgoodItem = goods.getJSONObject(j);
							item.goodsInfo += eachgoodItem.get("name") + " x "
									+ eachgoodItem.get("num")
									+ System.getProperty("line.separator");
						}
						item.totalPrice = eachItem.getString("total_money");
						item.totalFee = eachItem.getString("total_fee");
						item.cardNum = eachItem.getString("card_num");
						item.orderStatus = eachItem.getString("order_status");
						item.commentStatus = eachItem
								.getString("comment_status");
						item.isRefund = eachItem.getString("is_refund");
						item.isReturn = eachItem.getString("is_return");
						// Set only when the key is present; "0" gives false and any other value
						// true.
						if (eachItem.has("show_serial_number")) {
							if (eachItem.getString("show_serial_number").equals(
									"0")) {
								item.showSerialNumber = false;
							} else {
								item.showSerialNumber = true;
							}
						}
						item.serialNumber1 = eachItem
								.getString("serial_number_1");
						item.serialNumber2 = eachItem
								.getString("serial_number_2");
						LogUtil.logDebug("", "order_status:"
								+ eachItem.getString("order_status"));
						LogUtil.logDebug("", "entity.serial_number_1:"
								+ item.serialNumber1);
						
						orders.add(item);
					}
					result = 1;
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return result;
	}

	public final void requestOrders(String order_status, String comment_status,
			String start_page) {
		tag = "A3_32_OrderTicketsList"; // 影票订单列表
		// Page "0" refreshes the list; any other page appends to it.
		if (StringUtils.isNotEmpty(start_page) && start_page.equals("0")) { // 刷新
			orders.clear();
		}
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("order_status", order_status);
		params.put("comment_status", comment_status);
		params.put("start_page", start_page);
		params.put("width", "270");
		params.put("is_merge", "1");
		params.put("pver", protocolVersion);

		this.buildUrl(params, baseUrl + "/order/movie-ticket-orders");
		this.requestNetwork();
	}
}
