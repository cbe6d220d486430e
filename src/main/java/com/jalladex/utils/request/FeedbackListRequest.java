/*
 * Fetches the device's feedback thread from /user/get-suggestion-list and turns each message into
 * a UserInfo in the static feedbackList. fetchFeedbackList clears the list before each request and
 * parseData appends to it, so the list holds only the latest reply. Fields of UserInfo are reused
 * as slots: user messages (form "1") go into name and email, staff replies (form "2") into mobile
 * and idCard, with the content first and the time second.
 */
package com.jalladex.utils.request;

import com.jalladex.activity.LeyingTicketApp;
import com.jalladex.activity.base.HandlerActiviy;
import com.jalladex.model.UserInfo;
import com.jalladex.utils.LogUtil;
import com.jalladex.utils.StringUtils;
import com.jalladex.utils.http.BaseRequest;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class FeedbackListRequest extends BaseRequest {

	/**
	 * The list is static, so every instance and every reader share one list; it is cleared only in
	 * fetchFeedbackList.
	 */
	public static ArrayList<UserInfo> feedbackList = new ArrayList<UserInfo>();
	/**
	 * Ends as the text of the last parsed entry, prefixed with the user label or the staff label
	 * according to its form.
	 */
	public String emptyHint;
	
	public FeedbackListRequest(HandlerActiviy ui) {
		super(ui);
	}
	
	@Override
	public final int parseData(JSONObject json) {
		int status = 3;
		try {
			if (json.has("data") && !json.getString("data").equalsIgnoreCase("null")) {
				String data=json.getString("data");
				JSONObject obj = new JSONObject(data);
				JSONArray array = obj.getJSONArray("suggestion_data");
				for(int i = 0; i <array.length() ; i++){
					JSONObject suggestion_data = array.getJSONObject(i);
					UserInfo uinfo=new UserInfo();
					String content = suggestion_data.getString("content");
					LogUtil.logError("==", "content="+ content);
					String time = suggestion_data.getString("time");
					// For example, {"form":"2","content":"ok","time":"t"} gives mobile "ok" and
					// idCard "t". An entry with any other form value is still added, with no field
					// set.
					if (StringUtils.isNotEmpty(content)) {
					 	if(suggestion_data.getString("form").equals("1")){
							uinfo.setName(content);
							uinfo.setEmail(time);
							emptyHint="我的留言："+ content;
						 }else if (suggestion_data.getString("form").equals("2")){
							emptyHint="客服："+ content;
							uinfo.setMobile(content);
							uinfo.setIdCard(time);
						 }
					         feedbackList.add(uinfo);
						} else {
							LogUtil.logError("==", "content="+ StringUtils.isNotEmpty(content));
							if(suggestion_data.getString("form").equals("1")){
								uinfo.setName("");
								uinfo.setEmail(time);
								emptyHint="我的留言："+ content;
							}else if (suggestion_data.getString("form").equals("2")){
								emptyHint="客服："+ content;
								uinfo.setMobile("");
								uinfo.setIdCard(time);
							}
						}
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

	public final void fetchFeedbackList() {
		tag = "A3_46_GetFeedbackList";
		feedbackList.clear();
		HashMap<String, String> params = new HashMap<String, String>();
		// The device id saved under SHARE_DEVICEID identifies the thread; when it is empty, "" is
		// sent.
		params.put("client_id", StringUtils.isNotEmpty(LeyingTicketApp
				.getLoginPrefs().getString("SHARE_DEVICEID")) ? LeyingTicketApp.getLoginPrefs()
				.getString("SHARE_DEVICEID") : "");
		params.put("pver", protocolVersion);
		String url = baseUrl + "/user/get-suggestion-list";
		buildUrl(params, url);
		requestNetwork();
		emptyHint="您暂无留言信息哦";
	}
}
