/*
 * Unbinds a membership card by sending its number and cinema id to the unbind endpoint. parseData
 * returns 1 when the reply has data whose text is not null, 2 with message and errorCode "001"
 * otherwise, and 3 on a JSON error.
 */
package com.jalladex.utils.request;

import com.jalladex.activity.base.HandlerActiviy;
import com.jalladex.utils.http.BaseRequest;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class CardUnbindRequest extends BaseRequest {

    public CardUnbindRequest(HandlerActiviy activity) {
        super(activity);
    }

    public final void unbindCard(String cardNum, String cinemaId) {

        tag = "A3_28_CardUnBind";

        Map<String, String> parm = new HashMap<String, String>();

        parm.put("card_num", cardNum);
        parm.put("cinema_id", cinemaId);
        parm.put("pver", protocolVersion);

        buildUrl(parm, baseUrl + "/card/unbind-user-cinema-card");

        requestNetwork();
    }

    @Override
    public final int parseData(JSONObject jsonObj) {

        // 1: 成功, 2: 没有数据, 3: 解析异常
        int errCode = 1;

        try {
            // The contents of data are never read; only whether it exists and its text decide the
            // result.
            if (jsonObj.has("data") && !jsonObj.getString("data").equalsIgnoreCase("null")) {

            } else {
                errCode = 2;
                message = "没有数据";
                errorCode = "001";
                return errCode;
            }

        } catch (JSONException e) {
            e.printStackTrace();
            errCode = 3;
        }

        return errCode;
    }

}
