/*
 * Loads a movie's comments page by page into static lists that every instance shares. A call with
 * start_id "0" resets that state. Each parsed page then fills hotComments (first page only) and
 * appends to comments, stores both in commentPages, and records last_id and have_more. parseStatus
 * keeps the server's msg and errcode when status is "0" and hands status "1" replies to parseData.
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

public abstract class MovieCommentsRequest extends BaseRequest
{
    /**
     * Index 0 refers to hotComments and index 1 to comments; later pages set those same two slots.
     */
    public static ArrayList<ArrayList<MovieComment>> commentPages = new ArrayList<ArrayList<MovieComment>>();

    public static ArrayList<MovieComment> hotComments = new ArrayList<MovieComment>();

    /**
     * Regular comments build up across pages in one list until a start_id of "0" replaces it with
     * a new list.
     */
    public static ArrayList<MovieComment> comments = new ArrayList<MovieComment>();

    /**
     * Holds last_id from the last parsed page. The value "0" means no page has been parsed since
     * the reset, and parseData uses it to tell the first page from later ones.
     */
    public static String lastId = "0";

    /**
     * Raw have_more string from the last parsed page; this class does not interpret it.
     */
    public static String haveMore = "0";

    public MovieCommentsRequest(HandlerActiviy activiy)
    {
        super(activiy);
    }

    // 返回值：status 为 "0" 时 2，为 "1" 时取 parseData 的结果，其余情况 3
    @Override
    public final int parseStatus(String data)
    {
        // A status other than "0" or "1" leaves result at 3.
        int result = 3;
        JSONObject json;

        try
        {

            LogUtil.logError(tag + "->json", data);

            json = new JSONObject(data);

            String status = json.getString("status");

            if (status.equalsIgnoreCase("0"))
            {
                result = 2;
                message = json.getString("msg");
                errorCode = json.getString("errcode");
            } else if (status.equalsIgnoreCase("1"))
            {
                result = parseData(json);
            }
        } catch (JSONException e1)
        {
            result = 3;
            e1.printStackTrace();
        }

        return result;
    }

    // 返回值：1 成功，3 无数据字段或解析异常
    @Override
    public final int parseData(JSONObject json)
    {

        int result = 3;
        try
        {
            if (!json.has("data"))
            {
                result = 3;
            } else if (json.has("data") && json.getString("data").equalsIgnoreCase("[]"))
            {
                result = 1;
            } else
            {
                JSONObject dataArray = new JSONObject(json.getString("data"));
                JSONArray hot_comment = dataArray
                        .getJSONArray("hot_comments");

                // 只有第一页才解析热门评论
                if (lastId.equals("0"))
                {

                    for (int i = 0; i < hot_comment.length(); i++)
                    {
                        JSONObject temp = hot_comment.getJSONObject(i);
                        MovieComment entity = new MovieComment();

                        entity.zodiac = temp.getString("user_xingzuo");
                        entity.setCommentId(temp.getString("comment_id"));
                        entity.setCaiNum(temp.getString("cai_num"));
                        String content = temp.getString("content");
                        if (StringUtils.isNotEmpty(content))
                        {

                        }

                        entity.setContent(content);
                        entity.setMyAction(temp.getString("my_action"));
                        entity.setReplyNum(temp.getString("reply_num"));
                        entity.setScore(temp.getString("score"));
                        entity.setTime(temp.getString("time"));
                        entity.setUserId(temp.getString("user_id"));
                        entity.setUserImgUrl(temp.getString("user_img_url"));
                        entity.setUserName(temp.getString("user_name"));
                        entity.setZanNum(temp.getString("zan_num"));
                        hotComments.add(entity);

                    }
                }

                // Later pages need commentPages to already hold two entries, since set replaces an
                // existing slot. On the first page, add creates slot 0 here and slot 1 below.
                if (!lastId.equals("0"))
                {
                    commentPages.set(0, hotComments);
                } else
                {
                    commentPages.add(hotComments);
                }

                // A missing key anywhere in a page throws a JSONException and gives result 3. Hot
                // comments already added to the list stay there.
                JSONArray common_comment = dataArray.getJSONArray("comments");

                for (int i = 0; i < common_comment.length(); i++)
                {
                    JSONObject temp = common_comment.getJSONObject(i);
                    MovieComment entity = new MovieComment();
                    entity.setCommentId(temp.getString("comment_id"));

                    entity.zodiac = temp.getString("user_xingzuo");
                    entity.setCaiNum(temp.getString("cai_num"));
                    String content = temp.getString("content");
                    if (StringUtils.isNotEmpty(content))
                    {
                    }

                    entity.setContent(content);
                    entity.setMyAction(temp.getString("my_action"));
                    entity.setReplyNum(temp.getString("reply_num"));
                    entity.setScore(temp.getString("score"));
                    entity.setTime(temp.getString("time"));
                    entity.setUserId(temp.getString("user_id"));
                    entity.setUserImgUrl(temp.getString("user_img_url"));
                    entity.setUserName(temp.getString("user_name"));
                    entity.setZanNum(temp.getString("zan_num"));
                    comments.add(entity);
                }

                if (!lastId.equals("0"))
                {
                    commentPages.set(1, comments);
                } else
                {
                    commentPages.add(comments);
                }
                // lastId and haveMore are written last, so a page that fails partway keeps the
                // previous cursor.
                lastId = dataArray.getString("last_id");

                haveMore = dataArray.getString("have_more");
                result = 1;
            }
        } catch (JSONException e)
        {
            result = 3;
            e.printStackTrace();
        }
        return result;

    }

    public final void requestMovieComments(String movie_id, String start_id)
    {
        tag = "A2_12MovieDetail_Comment";
        // A reset assigns new list objects rather than clearing the old ones, so any reference to
        // the previous lists keeps its old contents. Other start_id values do not change lastId
        // here.
        if (start_id.equals("0"))
        {
            lastId = "0";
            commentPages.clear();
            comments = new ArrayList<MovieComment>();
            hotComments = new ArrayList<MovieComment>();
        }
        HashMap<String, String> requestMap = new HashMap<String, String>();

        requestMap.put("start_id", start_id);
        requestMap.put("movie_id", movie_id);
        requestMap.put("pver", protocolVersion);

        buildUrl(requestMap, baseUrl + "/movie/get-movie-comments");

        requestNetwork();
    }
}
