/*
 * Requests a mobile verification code for binding a card. requestBindCardMobileCode sends the card
 * number and cinema id to the card endpoint, and parseData sorts the reply into success, no data
 * or parse failure. On success, message takes the server's msg text.
 */
package com.jalladex.utils.request;

import com.jalladex.activity.base.HandlerActiviy;
import com.jalladex.utils.http.BaseRequest;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 绑卡手机验证码
 */
public abstract class BindCardMobileCodeRequest extends BaseRequest{

    public BindCardMobileCodeRequest(HandlerActiviy activiy) {
        super(activiy);
    }

    // 返回值：1 成功，2 无数据，3 解析异常
    @Override
    public final int parseData(JSONObject json) {

        int result = 1;
        try {
            // equalsIgnoreCase means "NULL" or "Null" also count as no data. Any other data value,
            // even an empty one, counts as success as long as msg is present; a missing msg throws
            // and gives 3.
            if (!json.has("data") || json.getString("data").equalsIgnoreCase("null")) {
                result = 2;
                message = "没有数据";
                errorCode = "001";
                return result;
            } else {
                message = json.getString("msg");
            }
        } catch (JSONException e1) {
            result = 3;
            e1.printStackTrace();
        }
        return result;
    }

    public final void requestBindCardMobileCode(String cardNo, String cinemaId){
        tag = "A3_61_BindCardGetMobileCode";
        HashMap<String, String> requestMap = new HashMap<String, String>();

        requestMap.put("cardNo", cardNo);
        requestMap.put("cinemaId", cinemaId);

        buildUrl(requestMap, baseUrl + "/card/getMemMobileRegCode");

        requestNetwork();
    }
}
