/*
 * Sends the mobile number, type and verification code to /user/set-phone and reports status 1 on a
 * successful reply. bindPhone records the type and mobile it sent, so that parseData can copy the
 * number into LocationInfo.boundMobile when the type is "1".
 */
package com.jalladex.utils.request;

import com.jalladex.activity.base.HandlerActiviy;
import com.jalladex.model.LocationInfo;
import com.jalladex.utils.LogUtil;
import com.jalladex.utils.http.BaseRequest;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 绑定手机号
 */
public abstract class BindPhoneRequest extends BaseRequest {
	
	protected String mobile;
	protected String type;
	
	public BindPhoneRequest(HandlerActiviy handlerActiviy) {
		super(handlerActiviy);
	}

	@Override
	public final int parseData(JSONObject jsonObject) {
		// Status codes are 1 for success, 2 for "no data" with a message and errorCode "001", and
		// 3 when a JSONException is thrown.
		int status = 3;
		try {
			if (jsonObject.has("data") && !jsonObject.getString("data").equalsIgnoreCase("null")) {
				LogUtil.logDebug(tag, "type:" + type + " mobile:" + mobile);
				// Only type "1" copies mobile into LocationInfo.boundMobile, the same field
				// UserInfoRequest fills from "mobile".
				if (type.equals("1")) {
					LocationInfo.boundMobile=mobile;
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
	
	/**
	 * Each argument becomes a query parameter of the same name, and "pver" adds the protocol
	 * version from BaseRequest.
	 */
	public final void bindPhone(String mobile,String type,String code){
		tag="A3_42_AcmeBindPhine";
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("mobile", mobile);
		params.put("type", type);
		params.put("code", code);
		params.put("pver", protocolVersion);
		String url = baseUrl + "/user/set-phone";
		buildUrl(params, url);
		requestNetwork();
		this.type=type;
		this.mobile=mobile;
	}
}
