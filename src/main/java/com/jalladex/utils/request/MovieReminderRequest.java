/*
 * Registers a release reminder for a movie by sending movie_id, the cinema id as cid, the reminder
 * type and pver to /movie/reminder.
 */
package com.jalladex.utils.request;

import com.jalladex.activity.base.HandlerActiviy;
import com.jalladex.utils.http.BaseRequest;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * 功能：影片上映提醒
 */
public abstract class MovieReminderRequest extends BaseRequest {

    public MovieReminderRequest(HandlerActiviy h) {
        super(h);
    }

    /**
     * Returns 1 on every path without reading the reply's content.
     */
    @Override
    public final int parseData(JSONObject jsonPoster) {
        if (!jsonPoster.has("data")) {
        }
        return 1;
    }

    /**
     * 功能：设置影片上映提醒
     * @param movieId 影片ID
     * @param type 提醒类型
     * @param cinemaId 作为 cid 参数发送
     */
    public final void requestReminder(String movieId, String type, String cinemaId) {
        tag = "A3_17_MovieDetailNotifyShoing";
        HashMap<String, String> paramList = new HashMap<String, String>();
        paramList.put("movie_id", movieId);
        paramList.put("cid", cinemaId);
        paramList.put("type", type);
        paramList.put("pver", protocolVersion);
        buildUrl(paramList, baseUrl+"/movie/reminder");
        requestNetwork();
    }
}
