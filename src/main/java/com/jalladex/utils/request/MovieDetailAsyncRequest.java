/*
 * Fetches extra movie detail data and writes it into the static MovieDetailApi.movieDetail instead
 * of fields of this request. Movie figures come from movie_data, and the reminder, comment, score
 * and want flags come from user_data. User fields other than remind_it are applied only when
 * LocationInfo.sessionId is not empty. The device id from login preferences is sent as cid.
 */
package com.jalladex.utils.request;

import com.jalladex.activity.LeyingTicketApp;
import com.jalladex.activity.base.HandlerActiviy;
import com.jalladex.model.LocationInfo;
import com.jalladex.utils.StringUtils;
import com.jalladex.utils.http.BaseRequest;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class MovieDetailAsyncRequest extends BaseRequest {

    public MovieDetailAsyncRequest(HandlerActiviy activiy) {
        super(activiy);
    }

    // 返回值：1 成功（解析异常时也是 1），3 无数据字段
    @Override
    public final int parseData(JSONObject json) {

        int result = 1;
        if (!json.has("data")) {
            result = 3;
        } else {
            JSONObject dataArray;
            try {
                dataArray = new JSONObject(json.getString("data"));

                JSONObject movieDataArray = new JSONObject(dataArray.getString("movie_data"));

                // movie_score is stored through setShowTime and movie_want_see_num through
                // setShowDate, so readers find them in those fields.
                MovieDetailApi.movieDetail.setShowTime(movieDataArray.getString("movie_score"));
                MovieDetailApi.movieDetail.setShowDate(movieDataArray.getString("movie_want_see_num"));

                JSONObject userDataArray = new JSONObject(dataArray.getString("user_data"));

                // An empty remind_it is stored as token "1". When the key is absent, the token
                // keeps its earlier value.
                if(userDataArray.has("remind_it")){
                    if(StringUtils.isEmpty(userDataArray.getString("remind_it"))){
                        MovieDetailApi.movieDetail.setToken("1");
                    }else{
                        MovieDetailApi.movieDetail.setToken(userDataArray.getString("remind_it"));
                    }
                }

                if (!dataArray.getString("user_data").equals("[]") && StringUtils.isNotEmpty(LocationInfo.sessionId)) {
                    MovieDetailApi.movieDetail.imageUrl = userDataArray.getString("have_comment");

                    MovieDetailApi.movieDetail.setStatus(userDataArray.getString("score"));

                    // want_it "2" gives setVip(false), any other value gives true, and a missing
                    // key gives false.
                    if(userDataArray.has("want_it"))
                    {
	                    if(userDataArray.getString("want_it").equals("2")){
	                        MovieDetailApi.movieDetail.setVip(false);
	                    }else{
	                        MovieDetailApi.movieDetail.setVip(true);
	                    }
                    }else{
                        MovieDetailApi.movieDetail.setVip(false);
                    }
                }

            } catch (JSONException e) {
                // The exception is swallowed, so fields written before the failing key keep their
                // new values while later ones stay old.
                e.printStackTrace();
            }

        }
        return result;
    }

    public final void requestMovieDetailAsync(String movie_id) {
        tag = "A3_7_MovieDetailAsynchronousData";
        HashMap<String, String> requestMap = new HashMap<String, String>();

        requestMap.put("movie_id", movie_id);
        // Sends the SHARE_DEVICEID preference when it is not empty and an empty string otherwise.
        requestMap.put("cid", StringUtils.isNotEmpty(LeyingTicketApp.getLoginPrefs().getString("SHARE_DEVICEID")) ? LeyingTicketApp.getLoginPrefs().getString("SHARE_DEVICEID") : "");
        requestMap.put("pver", protocolVersion);

        buildUrl(requestMap, baseUrl + "/movie/asynchronous-load-data");

        requestCacheThenNetwork();
    }
}
