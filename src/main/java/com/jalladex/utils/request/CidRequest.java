/*
 * Requests a client id for this device and stores it in the login preferences under
 * SHARE_DEVICEID. requestCid reads the saved user and channel ids from the same preferences, keeps
 * the user id in userId, and sends both along with the device info.
 */
package com.jalladex.utils.request;

import com.jalladex.activity.LeyingTicketApp;
import com.jalladex.activity.base.HandlerActiviy;
import com.jalladex.utils.http.BaseRequest;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class CidRequest extends BaseRequest {

	public String userId = null;

	public CidRequest(HandlerActiviy activity) {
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
				String clientId = dataJson.getString("clientid");
				// The id is saved to preferences while parsing, so it outlives this request object
				// and any instance can read it later.
				LeyingTicketApp.getLoginPrefs().putString(
						"SHARE_DEVICEID", clientId);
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

	public final void requestCid(String deviceinfo) {
		tag = "A3_50_GetCid";
		HashMap<String, String> params = new HashMap<String, String>();
		// Preference lookups default to "", so a user or channel id that was never saved is sent
		// as an empty string.
		userId = LeyingTicketApp.getLoginPrefs().getString(
				"SHARE_USERID", "");
		params.put("user_id", userId);
		params.put("channel_id", LeyingTicketApp.getLoginPrefs().getString(
				"SHARE_CHANNELID", ""));
		// type is fixed at "2" and token is always empty for this call.
		params.put("type", "2");
		params.put("token", "");
		params.put("deviceinfo", deviceinfo);
		params.put("pver", BASE_PROTOCOL_VERSION);
		buildUrl(params, DOMAIN_NAME + "/app/get-cid");
		requestNetwork();
	}

}
