/*
 * Resets the password through /user/forget-pd with the mobile number, the SMS code and the new
 * password. parseData only checks that "data" is present and not "null". It returns 1 on success,
 * 2 with errorCode "001" otherwise, and 3 on a JSONException, and it keeps no state.
 */
package com.jalladex.utils.request;

import com.jalladex.activity.base.HandlerActiviy;
import com.jalladex.utils.http.BaseRequest;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 重置用户密码
 */
public abstract class ForgetPasswordRequest extends BaseRequest {

	public ForgetPasswordRequest(HandlerActiviy handlerActiviy) {
		super(handlerActiviy);
	}

	
	@Override
	public final int parseData(JSONObject json) {
		int status = 3;
		try {
			if (json.has("data") && !json.getString("data").equalsIgnoreCase("null")) {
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
	
	public final void resetPassword(String mobile, String code,String password) {
		tag = "A3_40_AcmeForgetPW";
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("mobile", mobile);
		params.put("code", code);
		params.put("password", password);
		params.put("pver", protocolVersion);
		String url = baseUrl + "/user/forget-pd";
		buildUrl(params, url);
		requestNetwork();
	}
}
