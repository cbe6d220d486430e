/*
 * Posts user feedback to /user/add-suggestion together with the device id, a contact string and a
 * compact device description. The content and the device info are URL-encoded with the platform
 * default encoding before they are placed in the parameters.
 */
package com.jalladex.utils.request;

import android.os.Build;

import com.jalladex.activity.LeyingTicketApp;
import com.jalladex.activity.base.HandlerActiviy;
import com.jalladex.utils.LogUtil;
import com.jalladex.utils.StringUtils;
import com.jalladex.utils.http.BaseRequest;

import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 发送意见留言
 */
public abstract class SendFeedbackRequest extends BaseRequest {

	public SendFeedbackRequest(HandlerActiviy handlerActiviy) {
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

	public final void sendFeedback(String contact, String sendFeedbackContents) {
		tag = "A3_45_SendUserFeedback";
		HashMap<String, String> params = new HashMap<String, String>();
		// Empty when no device id has been saved under SHARE_DEVICEID.
		String imei = StringUtils.isNotEmpty(LeyingTicketApp.getLoginPrefs().getString("SHARE_DEVICEID")) ? LeyingTicketApp.getLoginPrefs().getString("SHARE_DEVICEID") : "";
		String phoneType = Build.MODEL + "," + Build.VERSION.RELEASE; // 手机型号
		// Spaces are removed before encoding: model "Pixel 7" on release "14" gives "Pixel7,14",
		// which is encoded as "Pixel7%2C14".
		phoneType = phoneType.replaceAll(" ", "");
		phoneType = URLEncoder.encode(phoneType);
		String user_feedback = URLEncoder.encode(sendFeedbackContents);
		params.put("client_id", imei);
		params.put("pver", protocolVersion);
		// contact must not be null, since trim() is called on it.
		params.put("contact", contact.trim());
		params.put("content", user_feedback);
		params.put("deviceinfo", phoneType);
		String url = baseUrl + "/user/add-suggestion";
		buildUrl(params, url);
		requestNetwork();
		// Logs the original text and its decoded form after the request has been started.
		LogUtil.logError(tag,"content=" + sendFeedbackContents + " decode content = " + URLDecoder.decode(user_feedback));
	}

}
