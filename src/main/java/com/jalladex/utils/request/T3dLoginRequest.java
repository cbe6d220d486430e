/*
 * Logs in with a third-party account id, user code and token by posting to /user/t3d-login, with
 * the same "user_info" post field as the password login. parseStatus keeps codeurl from a failed
 * reply. parseData stores the returned session in LocationInfo and under SESSION_ID, then clears
 * the movie cache.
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
 * 第三方登录
 */
public abstract class T3dLoginRequest extends BaseRequest {

	private String detailKey;
	private String infoType;

	
	/**
	 * Static and shared across instances; it is updated only when a failed reply includes
	 * "codeurl".
	 */
	public static String codeUrl;

	public T3dLoginRequest(HandlerActiviy handlerActiviy) {
		super(handlerActiviy);
	}

	@Override
	public final int parseStatus(String string) {
		// The result is 2 for status "0", parseData's result for "1", and 3 for any other value or
		// unparsable text.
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
				// session_id is read first, so a reply without it changes nothing and yields 3;
				// user_id is optional.
				LocationInfo.sessionId=hello.getString("session_id");
				if (hello.has("user_id")) {
					LocationInfo.lastCityId=hello.getString("user_id");
				}
				LeyingTicketApp.getLoginPrefs().putString("SESSION_ID", LocationInfo.sessionId);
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

	public final void loginT3d(String t3dId, String userCode,String userToken) {
		tag = "A3_36_AcmeT3dLogin";
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("t3d_id", t3dId);
		params.put("user_code", userCode);
		params.put("user_token", userToken);
		params.put("pver", protocolVersion);
		infoType = "user_info";
		// The post value is rebuilt on every call, and getPostValue and getPostName return these
		// two fields.
		detailKey = MovieDetail.buildMovieScoreParam();
		method = "post";
		String url = baseUrl + "/user/t3d-login";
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
