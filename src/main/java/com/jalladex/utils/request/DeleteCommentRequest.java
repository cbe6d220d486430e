/*
 * Deletes one comment or reply of a movie. deleteComment records the list position it was given
 * and sends the movie, comment and reply ids. parseData treats any non-null data as success.
 */
package com.jalladex.utils.request;

import com.jalladex.activity.base.HandlerActiviy;
import com.jalladex.utils.http.BaseRequest;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class DeleteCommentRequest extends BaseRequest{

    public DeleteCommentRequest(HandlerActiviy activiy) {
        super(activiy);
    }


    /**
     * Set by deleteComment before the request is sent and read nowhere in this class; it stays on
     * the request for code that handles the result.
     */
    public int deletePosition;

    // 返回值：1 成功，2 无数据，3 解析异常
    @Override
    public final int parseData(JSONObject json) {

        int result = 1;
        try {
            if (!json.has("data") || json.getString("data").equalsIgnoreCase("null")) {
                result = 2;
                message = "没有数据";
                errorCode = "001";
                return result;
            }
        } catch (JSONException e1) {
            result = 3;
            e1.printStackTrace();
        }
        return result;
    }

    public final void deleteComment(String movieId, String commentId, String replyId, int delPosition){
        tag =  "A2_15_MovieDetailDelComment";

        this.deletePosition = delPosition;

        HashMap<String, String> requestMap = new HashMap<String, String>();

        requestMap.put("movie_id", movieId);
        requestMap.put("comment_id", commentId);
        requestMap.put("reply_id", replyId);

        requestMap.put("pver", protocolVersion);

        buildUrl(requestMap, baseUrl + "/movie/delete-one-comment");

        // Sent through requestCacheThenNetwork, not requestNetwork as the other delete-free
        // requests here do.
        requestCacheThenNetwork();
    }

}
