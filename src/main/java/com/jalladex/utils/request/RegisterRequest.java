package com.jalladex.utils.request;

import com.jalladex.activity.LeyingTicketApp;
import com.jalladex.activity.base.HandlerActiviy;
import com.jalladex.model.LocationInfo;
import com.jalladex.utils.http.BaseRequest;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 用户注册
 */
public abstract class RegisterRequest extends BaseRequest {

	public RegisterRequest(HandlerActiviy handlerActiviy) {
		super(handlerActiviy);
	}

	@Override
	public final int parseData(JSONObject jsonObject) {
		int status = 3;
		try {
			// On success the user_id is kept, as at login, and the new session_id replaces the
			// in-memory one and is saved under SESSION_ID. If session_id is missing, the method
			// returns 3 and both session values stay unchanged.
			if (jsonObject.has("data") && !jsonObject.getString("data").equalsIgnoreCase("null")) {
				String data=jsonObject.getString("data");
				JSONObject hello = new JSONObject(data);
				if (hello.has("user_id")) {
					LocationInfo.lastCityId=hello.getString("user_id");
				}
				LocationInfo.sessionId=hello.getString("session_id");
				LeyingTicketApp.getLoginPrefs().putString("SESSION_ID", LocationInfo.sessionId);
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
	 * The password is sent as given here, unlike ChangePasswordRequest, which passes it through
	 * FormatUtils.encrypt.
	 */
	public final void register(String mobile, String code,String password) {
		tag = "A3_39_AcmeRegister";
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("mobile", mobile);
		params.put("code", code);
		params.put("password", password);
		params.put("pver", protocolVersion);
		String url = baseUrl + "/user/reg";
		buildUrl(params, url);
		requestNetwork();
	}
}
