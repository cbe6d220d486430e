/*
 * Updates one field of the user profile through /user/update-user-info, sending a type and content
 * as parameters. For type "1" it also posts the image file value under "head_img" and switches the
 * method to post. getPostName and getPostValue hand those two fields to BaseRequest. parseData
 * only reports 1, 2 or 3.
 */
package com.jalladex.utils.request;

import com.jalladex.activity.base.HandlerActiviy;
import com.jalladex.utils.http.BaseRequest;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 修改用户资料
 */
public abstract class UpdateUserInfoRequest extends BaseRequest {

	private String fieldName;
	private String fieldValue;

	public UpdateUserInfoRequest(HandlerActiviy handlerActiviy) {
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

	public final void updateUserInfo(String type, String content, String imgFile) {
		tag = "A3_44_AcmeUpdateUserInfo";
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("type", type);
		params.put("content", content);
		params.put("pver", protocolVersion);
		String url = baseUrl + "/user/update-user-info";
		buildUrl(params, url);
		// type "1" uploads the head image as a post field
		if (type.equals("1")) {
			// These three settings are not reset for other types, so an instance reused after a
			// type "1" call keeps them.
			fieldName = "head_img";
			fieldValue = imgFile;
			method = "post";
		}
		requestNetwork();
	}

	@Override
	public final String getPostValue() {
		return fieldValue;
	}

	@Override
	public final String getPostName() {
		return fieldName;
	}

}
