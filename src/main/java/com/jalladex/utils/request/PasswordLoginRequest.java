/*
 * Logs in with a user name, password and verification code by posting to /user/login. login also
 * sets a post field "user_info" whose value comes from MovieDetail.buildMovieScoreParam, and
 * BaseRequest reads it through getPostName and getPostValue. parseStatus handles the top-level
 * "status" itself so that a failed login can hand back codeurl. On success, parseData stores the
 * session and clears the movie cache.
 */
package com.jalladex.utils.request;

import com.jalladex.activity.LeyingTicketApp;
import com.jalladex.activity.base.HandlerActiviy;
import com.jalladex.activity.movies.MovieDetail;
import com.jalladex.model.LocationInfo;
import com.jalladex.utils.LogUtil;
import com.jalladex.utils.http.BaseRequest;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 用户名密码登录
 */
public abstract class PasswordLoginRequest extends BaseRequest {

	private String detailKey;
	private String infoType;

	/**
	 * Static: it is set on a failed reply that carries "codeurl" and is never cleared here, so it
	 * keeps the last value across instances.
	 */
	public static String codeUrl;

	public PasswordLoginRequest(HandlerActiviy handlerActiviy) {
		super(handlerActiviy);
	}

	@Override
	public final int parseStatus(String string) {
		// A status of "0" gives 2 with msg and errcode, "1" defers to parseData, and any other
		// value or unparsable text gives 3.
		int stauts = 3;
		try {
			LogUtil.logError(tag + "->json", string);
			JSONObject json = new JSONObject(string);
			String requestStatus=json.getString("status");
			if (requestStatus.equalsIgnoreCase("0")) {
				message = json.getString("msg");
				errorCode = json.getString("errcode");
				if (json.has("codeurl")) {
					codeUrl = json.getString("codeurl");
				}
				stauts = 2;
			} else if (requestStatus.equalsIgnoreCase("1")) {
				stauts = parseData(json);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return stauts;
	}

	@Override
	public final int parseData(JSONObject jsonObject) {
		int status = 3;
		try {
			if (jsonObject.has("data") && !jsonObject.getString("data").equalsIgnoreCase("null")) {
				String data=jsonObject.getString("data");
				JSONObject hello = new JSONObject(data);
				// user_id is written before session_id is read, so a reply that has user_id but no
				// session_id changes lastCityId and then returns 3.
				if (hello.has("user_id")) {
					LocationInfo.lastCityId=hello.getString("user_id");
				}
				LocationInfo.sessionId=hello.getString("session_id");
				LeyingTicketApp.getLoginPrefs().putString("SESSION_ID", LocationInfo.sessionId);
				// The movie cache is cleared only after the new session has been saved.
				MovieDetail.clearMovieCache();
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

	public final void login(String name, String password, String code) {
		tag = "A3_35_AcmeLogin";
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("user_name", name);
		params.put("user_password", password);
		params.put("code", code);
		params.put("pver", protocolVersion);
		infoType = "user_info";
		detailKey = MovieDetail.buildMovieScoreParam();
		method = "post";
		String url = baseUrl + "/user/login";
		buildUrl(params, url);
		requestNetwork();
	}

	@Override
	public final String getPostValue() {
		return detailKey;
	}

	@Override
	public final String getPostName() {
		return infoType;
	}

}
