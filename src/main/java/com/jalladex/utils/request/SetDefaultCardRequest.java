/*
 * Marks a member card as the default through /user/set-default-card. handleCard reads the card
 * from a ShowSession and keeps it in selectedCard for callers. parseData only reports 1, 2 or 3,
 * as in the other request classes.
 */
package com.jalladex.utils.request;

import com.jalladex.activity.base.HandlerActiviy;
import com.jalladex.model.ShowSession;
import com.jalladex.utils.http.BaseRequest;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 设置默认会员卡
 */
public abstract class SetDefaultCardRequest extends BaseRequest {

	public ShowSession selectedCard;// 当前所选会员卡信息

	public SetDefaultCardRequest(HandlerActiviy handlerActiviy) {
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

	public final void handleCard(ShowSession selectedCard) {
		tag = "A3_46_CardSetDefault";
		HashMap<String, String> params = new HashMap<String, String>();
		// The cinema id is taken from hallName and the card number from movieName of the given
		// ShowSession; selectedCard must not be null.
		params.put("cinema_id", selectedCard.hallName);
		params.put("card_num", selectedCard.movieName);
		params.put("pver", protocolVersion);
		String url = baseUrl + "/user/set-default-card";
		buildUrl(params, url);
		requestNetwork();
		this.selectedCard = selectedCard;
	}
}
