/*
 * Marks or unmarks a movie as wanted by sending movie_id, want_see_type and pver to
 * /movie/movie-want-see, and records the requested state in wantSee; parseData returns 1 on every
 * path without reading the reply.
 */
package com.jalladex.utils.request;

import com.jalladex.activity.base.HandlerActiviy;
import com.jalladex.utils.http.BaseRequest;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * 功能：想看，取消想看接口
 */
public abstract class MovieWantSeeRequest extends BaseRequest {
    public boolean wantSee = false;

    public MovieWantSeeRequest(HandlerActiviy h) {
        super(h);
    }

    @Override
    public final int parseData(JSONObject jsonWantSee) {
        if (!jsonWantSee.has("data")) {
        }
        return 1;
    }

    /**
     * 功能：想看或取消想看
     * @param movieId 影片ID
     * @param wantSeeType 想看类型(1--想看、2--取消想看)
     */
    public final void requestWantSee(String movieId, String wantSeeType) {
        tag = "A2_9_MovieDetailWantSee";
        HashMap<String, String> paramList = new HashMap<String, String>();
        paramList.put("movie_id", movieId);
        // wantSee is set from the request before it is sent, not from the reply; a type other than
        // "1" or "2" leaves it unchanged.
        if("1".equals(wantSeeType)) {
            wantSee = true;
        } else if("2".equals(wantSeeType)) {
            wantSee = false;
        }
        paramList.put("want_see_type", wantSeeType);
        paramList.put("pver", protocolVersion);
        buildUrl(paramList, baseUrl+"/movie/movie-want-see");
        requestNetwork();
    }
}
