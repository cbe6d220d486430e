/*
 * Asks /user/send-message to send an SMS code to the given mobile number, passing type through
 * unchanged. parseData reports 1 when "data" is present and not "null", 2 with errorCode "001"
 * otherwise, and 3 on a JSONException, and it keeps no state.
 */
package com.jalladex.utils.request;

import com.jalladex.activity.base.HandlerActiviy;
import com.jalladex.utils.http.BaseRequest;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取短信验证码
 */
public abstract class SendMobileCodeRequest extends BaseRequest {

	public SendMobileCodeRequest(HandlerActiviy handlerActiviy) {
		super(handlerActiviy);
	}

	@Override
	public final int parseData(JSONObject jsonObject) {
		int status = 3;
		try {
			if (jsonObject.has("data") && !jsonObject.getString("data").equalsIgnoreCase("null")) {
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

	public final void requestMobileCode(String mobile,String type) {
		tag = "A3_43_AcmeGetMobileCode";
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("mobile", mobile);
		params.put("type", type);
		params.put("pver", protocolVersion);
		String url = baseUrl + "/user/send-message";
		buildUrl(params, url);
		requestNetwork();
	}
}
