/*
 * Sends a like ("1") or dislike ("2") for a movie comment and, once the server returns data,
 * updates the local MovieComment to match. requestCommentGoodBad stores the comment and vote type
 * in fields, and parseData later reads them to adjust zanNum, caiNum and myAction. A myAction of
 * "0" means no earlier vote. Repeating the same vote, or a type other than "1" or "2", changes
 * nothing.
 */
package com.jalladex.utils.request;

import com.jalladex.activity.base.HandlerActiviy;
import com.jalladex.model.MovieComment;
import com.jalladex.utils.StringUtils;
import com.jalladex.utils.http.BaseRequest;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class CommentGoodBadRequest extends BaseRequest {

    /**
     * Holds the reference passed to requestCommentGoodBad, so parseData changes that same object
     * in place and any holder of it sees the new counts.
     */
    public MovieComment comment;
    public String goodBadType;

    public CommentGoodBadRequest(HandlerActiviy activiy) {
        super(activiy);
    }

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
            }else{

                // Counts only change after the server returns data; a missing or "null" data
                // leaves the comment as it was. Example: myAction "0", zanNum "4", type "1" gives
                // zanNum "5" and myAction "1".
                if(comment.getMyAction().equals("0")){
                    //用户原来对该评价为“无”态度，我们需要处理它的增加
                    if(goodBadType.equals("1")){
                        //增加好评数
                        int zanNum = StringUtils.toInt(comment.getZanNum());
                        comment.setZanNum((zanNum + 1)+"");
                        //增加对评价的态度标识
                        comment.setMyAction("1");

                    }else if(goodBadType.equals("2")){
                        //增加差评数
                        int caiNum = StringUtils.toInt(comment.getCaiNum());
                        comment.setCaiNum((caiNum + 1)+"");
                        //增加对评的态度标识
                        comment.setMyAction("2");
                    }
                }else if(!comment.getMyAction().equals(goodBadType)){
                    //用户原来对该评价为反方向态度，我们需要处理它的增加和减少
                    if(goodBadType.equals("1")){
                        //由差评改为好评，对应的需要减少差评，增加好评
                        //增加好评数
                        int zanNum = StringUtils.toInt(comment.getZanNum());
                        //减少差评数
                        int caiNum = StringUtils.toInt(comment.getCaiNum());

                        comment.setZanNum((zanNum + 1)+"");
                        comment.setCaiNum((caiNum - 1)+"");
                        //增加对评论的态度标识
                        comment.setMyAction("1");
                    }else if(goodBadType.equals("2")){
                        //由好评改为差评，对应的需要减少好评，增加差评
                        //减少好评数
                        int zanNum = StringUtils.toInt(comment.getZanNum());
                        //增加差评数
                        int caiNum = StringUtils.toInt(comment.getCaiNum());

                        comment.setZanNum((zanNum - 1)+"");
                        comment.setCaiNum((caiNum+1)+"");
                        //增加对评的态度标识
                        comment.setMyAction("2");
                    }
                }
            }
        } catch (JSONException e1) {
            result = 3;
            e1.printStackTrace();
        }
        return result;
    }

    public final void requestCommentGoodBad(String movieId, String commentId, String type, MovieComment comment){
        // Both fields must be set before requestNetwork, because parseData dereferences them. A
        // null comment would throw a NullPointerException, which the JSONException handler does
        // not catch.
        this.comment = comment;
        this.goodBadType = type;

        tag =  "A2_16_MovieDetailCommentGoodBad";
        HashMap<String, String> requestMap = new HashMap<String, String>();

        requestMap.put("movie_id", movieId);
        requestMap.put("comment_id", commentId);
        requestMap.put("type", type);

        requestMap.put("pver", protocolVersion);

        buildUrl(requestMap, baseUrl + "/movie/cai");

        requestNetwork();
    }
}
