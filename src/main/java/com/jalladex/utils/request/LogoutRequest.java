/*
 * Logs the user out through /user/logout, sending only the protocol version. parseData returns 1
 * when "data" is present and not "null", 2 with errorCode "001" otherwise, and 3 on a
 * JSONException; it clears no local session state itself.
 */
package com.jalladex.utils.request;

import com.jalladex.activity.base.HandlerActiviy;
import com.jalladex.utils.http.BaseRequest;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class LogoutRequest extends BaseRequest{

	public LogoutRequest(HandlerActiviy ui) {
		super(ui);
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
	
	public final void logout(){
		tag = "A3_37_AcmeLogOut";
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("pver", protocolVersion);
		String url = baseUrl + "/user/logout";
		buildUrl(params, url);
		requestNetwork();
	}
}
