/*
 * Fetches the current user's comments on one movie. Each entry of my_comments becomes a
 * MovieComment appended to the static myComments list. requestMyComments empties the list before
 * sending, so after parseData returns 1 it holds only this reply's comments.
 */
package com.jalladex.utils.request;

import com.jalladex.activity.base.HandlerActiviy;
import com.jalladex.model.MovieComment;
import com.jalladex.utils.LogUtil;
import com.jalladex.utils.StringUtils;
import com.jalladex.utils.http.BaseRequest;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class MyCommentsRequest extends BaseRequest {

	/**
	 * Static and shared by every instance, and callers read it once parseData has returned 1.
	 */
	public static ArrayList<MovieComment> myComments = new ArrayList<MovieComment>();

	public MyCommentsRequest(HandlerActiviy activity) {
		super(activity);
	}

	@Override
	public final int parseData(JSONObject jsonObject) {
		// 1：成功，3：没有数据或解析出错
		int returnCode = 3;
		JSONObject dataJson = null;

		try {
			// returnCode starts at 3, so a missing data key or any JSONException is reported as
			// failure.
			if (jsonObject.has("data")) {
				String dataString = jsonObject.getString("data");
				dataJson = new JSONObject(dataString);

				JSONArray ja;

				// 我的评论列表
				ja = dataJson.getJSONArray("my_comments");

				JSONObject j;

				// Every field is read with getString, so an entry missing any key throws and
				// returns 3, while the comments added before it stay in the list.
				for (int i = 0; i < ja.length(); i++) {
					j = ja.getJSONObject(i);
					MovieComment mc = new MovieComment();
					mc.setCaiNum(j.getString("cai_num"));
					mc.setCommentId(j.getString("comment_id"));
					String content = j.getString("content");
					StringUtils.isNotEmpty(content);
					mc.setContent(content);
					LogUtil.logDebug("",
							"hot content:" + j.getString("content"));
					mc.setMyAction(j.getString("my_action"));
					mc.setReplyNum(j.getString("reply_num"));
					mc.setScore(j.getString("score"));
					mc.setTime(j.getString("time"));
					mc.setUserId(j.getString("user_id"));
					mc.setUserImgUrl(j.getString("user_img_url"));
					mc.setUserName(j.getString("user_name"));
					mc.setZanNum(j.getString("zan_num"));
					myComments.add(mc);
				}
				// The logged size is the list's total after this loop, which matches this reply's
				// entry count only because the list was emptied before the request.
				LogUtil.logDebug("", "myComment:" + myComments.size());

				returnCode = 1;
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return returnCode;
	}

	public final void requestMyComments(String movieId) {
		tag = "A3_50_GetMyComment";
		// Emptying the list here keeps comments on a previously requested movie out of this
		// movie's results.
		myComments.clear();
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("movie_id", movieId);
		params.put("pver",BASE_PROTOCOL_VERSION);
		buildUrl(params, DOMAIN_NAME + "/movie/my-comment");
		requestNetwork();
	}

}
