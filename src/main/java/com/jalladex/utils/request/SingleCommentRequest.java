/*
 * Loads one comment and its replies into two static fields. topComment is a single MovieComment
 * overwritten on each parse, and followComments is the reply list. requestSingleComment clears
 * followComments before sending, and parseData appends each reply in the order the server lists
 * them. A reply whose user_id equals LocationInfo.lastCityId is marked with enableDelete.
 */
package com.jalladex.utils.request;

import com.jalladex.activity.base.HandlerActiviy;
import com.jalladex.model.LocationInfo;
import com.jalladex.model.MovieComment;
import com.jalladex.utils.LogUtil;
import com.jalladex.utils.StringUtils;
import com.jalladex.utils.http.BaseRequest;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class SingleCommentRequest extends BaseRequest
{

	/**
	 * Shared across all instances and requests. parseData never sets its commentId, so that field
	 * keeps whatever value it already had.
	 */
	public static MovieComment topComment = new MovieComment();

	/**
	 * Only requestSingleComment clears this list; each parse appends to what is already there.
	 */
	public static ArrayList<MovieComment> followComments = new ArrayList<MovieComment>();

	public SingleCommentRequest(HandlerActiviy activiy)
	{
		super(activiy);
	}

	// 返回值：1 成功，3 无数据字段或解析异常
	@Override
	public final int parseData(JSONObject json)
	{
		int result = 3;
		try
		{

			if (json.has("data"))
			{
				// data must be an object holding every key read below plus a reply_data array. A
				// missing key throws, gives 3, and can leave topComment and followComments partly
				// updated.
				JSONObject temp = new JSONObject(json.getString("data"));

				topComment.setCaiNum(temp.getString("cai_num"));
				String content = temp.getString("content");
				if (StringUtils.isNotEmpty(content))
				{
				}
				topComment.setContent(content);

				LogUtil.logDebug("", "topComment hot content:"
						+ temp.getString("content"));

				topComment.setMyAction(temp.getString("my_action"));
				topComment.setReplyNum(temp.getString("reply_num"));
				topComment.setScore(temp.getString("score"));
				topComment.setTime(temp.getString("time"));
				topComment.setUserId(temp.getString("user_id"));
				topComment.setUserImgUrl(temp.getString("user_img_url"));
				topComment.setUserName(temp.getString("user_name"));
				topComment.setZanNum(temp.getString("zan_num"));
				topComment.zodiac = temp.getString("user_xingzuo");

				JSONArray reply_data_arr = temp.getJSONArray("reply_data");

				for (int i = 0; i < reply_data_arr.length(); i++)
				{
					JSONObject tempReplyData = reply_data_arr.getJSONObject(i);

					MovieComment followComment = new MovieComment();

					// The reply's own id goes into commentId. Replies get no vote counts, score or
					// my_action.
					followComment.setCommentId(tempReplyData.getString("id"));
					String replyContent = tempReplyData.getString("content");
					if (StringUtils.isNotEmpty(replyContent))
					{

					}
					followComment.setContent(replyContent);

					LogUtil.logDebug("", "followComment content:"
							+ tempReplyData.getString("content"));

					followComment.setTime(tempReplyData.getString("time"));
					followComment.setUserId(tempReplyData
							.getString("user_id"));
					followComment.zodiac = tempReplyData
							.getString("user_xingzuo");

					LogUtil.logError("========", "user_id:"
							+ LocationInfo.lastCityId);

					// 自己发的回复可以删除
					if (tempReplyData.getString("user_id").equals(
							LocationInfo.lastCityId))
					{
						followComment.enableDelete();
					}

					followComment.setUserImgUrl(tempReplyData
							.getString("user_img_url"));
					followComment.setUserName(tempReplyData
							.getString("user_name"));

					followComments.add(followComment);
				}

				LogUtil.logError("", "followComment:" + followComments.size());
				result = 1;
			} else
			{
				result = 3;
			}

		} catch (JSONException e)
		{
			result = 3;
			e.printStackTrace();
		}
		return result;

	}

	public final void requestSingleComment(String movieId, String commentId)
	{
		tag = "A2_13Comment_SingleComment";

		// Cleared before the request is sent, so after one parse the list holds only this
		// comment's replies.
		followComments.clear();

		HashMap<String, String> requestMap = new HashMap<String, String>();

		requestMap.put("movie_id", movieId);
		requestMap.put("comment_id", commentId);
		requestMap.put("pver", protocolVersion);

		buildUrl(requestMap,
				baseUrl + "/movie/get-movie-comments-and-reply");

		requestNetwork();
	}
}
