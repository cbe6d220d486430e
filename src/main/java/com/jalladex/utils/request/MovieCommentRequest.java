/*
 * Posts a user's comment text and score for a movie and keeps the current_score and comment_id
 * from the reply in two static fields. sendMovieComment URL-encodes only the comment text, and
 * parseData reads both values from the data object.
 */
package com.jalladex.utils.request;

import com.jalladex.activity.base.HandlerActiviy;
import com.jalladex.utils.http.BaseRequest;

import java.net.URLEncoder;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class MovieCommentRequest extends BaseRequest {

	public MovieCommentRequest(HandlerActiviy activity) {
		super(activity);
	}

	/**
	 * Static, so the last successful reply's values are visible to every caller until the next
	 * reply overwrites them.
	 */
	public static String commentId, currentScore;

	@Override
	public final int parseData(JSONObject jsonObject) {
		// 1：成功，3：没有数据或解析出错
		int returnCode = 3;
		JSONObject dataJson = null;
		try {
			// Without a data key returnCode stays 3 and both static fields keep their old values.
			if (jsonObject.has("data")) {
				String dataString = jsonObject.getString("data");
				dataJson = new JSONObject(dataString);
				// currentScore is assigned before comment_id is read, so a reply lacking only
				// comment_id still updates the score while returning 3.
				MovieCommentRequest.currentScore = dataJson
						.getString("current_score");
				MovieCommentRequest.commentId = dataJson
						.getString("comment_id");
				returnCode = 1;
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return returnCode;
	}

	public final void sendMovieComment(String movieId, String commentId_,
			String comment, String score) {
		tag = "A2_11_MovieDetailSendComment";
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("movie_id", movieId);
		params.put("comment_id", commentId_);
		// The one-argument URLEncoder.encode uses the platform's default charset, unlike the
		// explicit UTF-8 in the batch cancel request.
		params.put("user_comment", URLEncoder.encode(comment));
		params.put("my_score", score);
		params.put("pver", BASE_PROTOCOL_VERSION);
		buildUrl(params, DOMAIN_NAME + "/movie/content-score");
		requestNetwork();
	}

}
