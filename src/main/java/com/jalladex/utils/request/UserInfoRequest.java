/*
 * Loads the logged-in user's profile from /user/user-info using the current LocationInfo.sessionId
 * and spreads the user_data fields into static LocationInfo fields. It also sets
 * MyAccountLoginLeying.isRunning from user_type and clears boundMobile when a request starts.
 */
package com.jalladex.utils.request;

import com.jalladex.activity.base.HandlerActiviy;
import com.jalladex.activity.login.MyAccountLoginLeying;
import com.jalladex.model.LocationInfo;
import com.jalladex.utils.http.BaseRequest;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取用户详情
 */
public abstract class UserInfoRequest extends BaseRequest {

	public UserInfoRequest(HandlerActiviy handlerActiviy) {
		super(handlerActiviy);
	}

	@Override
	public final int parseData(JSONObject jsonObject) {
		int status = 3;
		try {
			if (jsonObject.has("data") && !jsonObject.getString("data").equalsIgnoreCase("null")) {
				String data = jsonObject.getString("data");
				JSONObject object = new JSONObject(data);
				// user_data is itself a JSON string and is parsed a second time. Every key read
				// below is required: a missing one throws and returns 3, leaving the fields
				// assigned before it already updated.
				String userInfo = object.getString("user_data");
				JSONObject object2 = new JSONObject(userInfo);
				// The mapping is balance to locType, no_pay_order to districtName,
				// no_comment_order to streetName, coupon_num to addressDetail, card_num to
				// poiName, nickname to targetAddress, head_img to poiId, birthday to zipCode and
				// user_type to cityId.
				LocationInfo.locType = object2.getString("balance");
				LocationInfo.districtName = object2.getString("no_pay_order"); // 等待付款
				LocationInfo.streetName = object2.getString("no_comment_order");
				LocationInfo.addressDetail = object2.getString("coupon_num");
				LocationInfo.poiName = object2.getString("card_num");
				LocationInfo.targetAddress = object2.getString("nickname");
				LocationInfo.poiId = object2.getString("head_img");
				LocationInfo.gender = object2.getString("gender");
				LocationInfo.zipCode = object2.getString("birthday");
				LocationInfo.cityId = object2.getString("user_type");
				LocationInfo.boundMobile = object2.getString("mobile"); // 绑定的手机号
				// A user_type of "0" sets isRunning to false; any other value, such as "1", sets
				// it to true.
				if (LocationInfo.cityId.equals("0")) {
					MyAccountLoginLeying.isRunning = false;
				} else {
					MyAccountLoginLeying.isRunning = true;
				}
				status = 1;
			} else {
				message = "没有数据";
				errorCode = "001";
				status = 2;
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return status;
	}

	public final void fetchUserInfo() {
		tag = "A3_38_GetAcmeUserInfo";
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("session_id", LocationInfo.sessionId);
		params.put("pver", protocolVersion);
		String url = baseUrl + "/user/user-info";
		buildUrl(params, url);
		requestNetwork();
		// boundMobile is cleared once the request has started. parseData refills it from "mobile",
		// and BindPhoneRequest can also set it.
		LocationInfo.boundMobile = "";
	}
}
