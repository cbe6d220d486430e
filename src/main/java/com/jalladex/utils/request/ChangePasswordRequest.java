/*
 * Asks /user/change-pd to change the password and sends both the old and the new password through
 * FormatUtils.encrypt. A successful reply carries a new session, which parseData puts in
 * LocationInfo.sessionId and saves under SESSION_ID in the login prefs.
 */
package com.jalladex.utils.request;

import com.jalladex.activity.LeyingTicketApp;
import com.jalladex.activity.base.HandlerActiviy;
import com.jalladex.model.LocationInfo;
import com.jalladex.utils.FormatUtils;
import com.jalladex.utils.http.BaseRequest;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 修改用户密码
 */
public abstract class ChangePasswordRequest extends BaseRequest {

	public ChangePasswordRequest(HandlerActiviy handlerActiviy) {
		super(handlerActiviy);
	}

	@Override
	public final int parseData(JSONObject jsonObject) {
		int status = 3;
		try {
			if (jsonObject.has("data") && !jsonObject.getString("data").equalsIgnoreCase("null")) {
				String data=jsonObject.getString("data");
				JSONObject hello = new JSONObject(data);
				// If "session_id" is absent, getString throws and the status stays 3, so neither
				// the in-memory session nor the saved one changes.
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

	public final void changePassword(String oldPassword, String newPassword) {
		tag = "A3_41_AcmeChangePW";
		HashMap<String, String> params = new HashMap<String, String>();
		// Both values are passed through FormatUtils.encrypt, and only the results are put in the
		// parameters.
		params.put("old_pswd", FormatUtils.encrypt(oldPassword));
		params.put("new_pswd", FormatUtils.encrypt(newPassword));
		params.put("pver", protocolVersion);
		String url = baseUrl + "/user/change-pd";
		buildUrl(params, url);
		requestNetwork();
	}
}
