/*
 * Queries the result of one order and copies the reply's status, message, ticket machine location,
 * cinema details and card number into public fields. The pickup serial numbers and the show flag
 * are read only when order_status is "1". The other fields are set on every successful parse.
 */
package com.jalladex.utils.request;

import com.jalladex.activity.base.HandlerActiviy;
import com.jalladex.utils.LogUtil;
import com.jalladex.utils.StringUtils;
import com.jalladex.utils.http.BaseRequest;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class OrderResultRequest extends BaseRequest {

	/**
	 * Read from the same order_status key as orderStatus, so after a successful parse the two
	 * fields always hold equal values.
	 */
	public String displayStatus; // 订单状态
	public String serialNumber1; // 取票单号1
	public String serialNumber2; // 取票单号2
	public String locationInfo; // 取票机位置信息
	public String cinemaName; // 影院名
	public String cinemaAddress; // 影院地址
	public String cinemaCoordinate; // 影院坐标
	public String cardNum; // 乐赢卡号
	public String orderStatus; // 订单状态
	public String message2; // 订单状态说明
	/**
	 * Set only when orderStatus is "1", so on a new instance it stays false for every other
	 * status.
	 */
	public boolean showSerialNumber; // true：显示取票详细信息 false：不显示取票详细信息

	public OrderResultRequest(HandlerActiviy activity) {
		super(activity);
	}

	@Override
	public final int parseData(JSONObject jsonObject) {
		// 1：成功，2：没有数据，3：解析出错
		int returnCode;
		JSONObject dataJson = null;
		try {
			if (jsonObject.has("data")
					&& !jsonObject.getString("data").equalsIgnoreCase("null")) {
				dataJson = new JSONObject(jsonObject.getString("data"));

				this.orderStatus = dataJson.getString("order_status");
				this.message2 = dataJson.getString("msg");
				// For any other status the serial numbers and show flag are left alone, so values
				// from an earlier query on the same object remain.
				if (this.orderStatus.equals("1")) {
					// Only the exact string "1" gives true, and "0" or any other value gives
					// false.
					this.showSerialNumber = dataJson.getString(
							"show_serial_number").equals("1");
					this.serialNumber1 = dataJson.getString("serial_number_1");
					this.serialNumber2 = dataJson.getString("serial_number_2");
				}
				this.locationInfo = dataJson
						.getString("ticket_machine_location_info");
				// A blank or all-space location such as "  " is replaced by fixed fallback text,
				// so locationInfo is never blank after parsing.
				if (StringUtils.isEmpty(this.locationInfo.trim()))
					this.locationInfo = "暂无";
				LogUtil.logError(tag, "location_info=" + locationInfo + "=");
				this.cinemaName = dataJson.getString("cinema_name");
				// The reply's key is spelled cinema_adress, and this string must match it exactly.
				this.cinemaAddress = dataJson.getString("cinema_adress");
				this.cinemaCoordinate = dataJson.getString("cinema_coordinate");
				this.cardNum = dataJson.getString("card_num");
				this.displayStatus = dataJson.getString("order_status");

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

	public final void queryOrderResult(String orderNum, String orderType,
			String cinemaId) {
		tag = "A3_48_OrderResult";
		HashMap<String, String> params = new HashMap<String, String>();
		// A null order number is sent as an empty string, while orderType and cinemaId are put as
		// given.
		if (orderNum == null)
			params.put("order_num", "");
		else
			params.put("order_num", orderNum);
		params.put("order_type", orderType);
		params.put("cinema_id", cinemaId);
		params.put("pver", BASE_PROTOCOL_VERSION);
		buildUrl(params,
				DOMAIN_NAME + "/order/get-my-order-result");
		requestNetwork();
	}

}
