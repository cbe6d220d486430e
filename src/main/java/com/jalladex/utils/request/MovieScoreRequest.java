/*
 * Submits the user's score for a movie and reads the score returned by the server into the static
 * field score.
 */
package com.jalladex.utils.request;

import com.jalladex.activity.base.HandlerActiviy;
import com.jalladex.utils.http.BaseRequest;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class MovieScoreRequest extends BaseRequest {

	public String myScore = "";
	/**
	 * Static, so every instance shares it; it holds current_score from the last reply that parsed.
	 */
	public static String score;

	public MovieScoreRequest(HandlerActiviy oactivity) {
		super(oactivity);
	}

	@Override
	public final int parseData(JSONObject joso) {
		int result = 1;
		try {
			// A missing data key gives 3, not 2, so onFallback runs instead of onEmpty.
			if (joso.has("data")) {
				String dataStr = joso.getString("data");
				JSONObject oJsonObject = new JSONObject(dataStr);
				score = oJsonObject.getString("current_score");
			} else {
				result = 3;
			}
		} catch (JSONException e) {
			e.printStackTrace();
			result = 3;
		}
		return result;
	}

	public final void submitScore(String movieId, String myScore) {
		tag = "A2_10_MovieDetailUpMyScore";  // 提交影片评分
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("movie_id", movieId);
		params.put("my_score", myScore);
		this.myScore = myScore;
		params.put("pver", protocolVersion);
		this.buildUrl(params, baseUrl + "/movie/score");

		// This class never calls setCacheTime, so unless a subclass does, cache is null and
		// sendRequest goes to the network.
		this.requestCacheThenNetwork();
	}
}
