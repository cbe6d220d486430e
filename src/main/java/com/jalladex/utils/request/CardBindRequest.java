/*
 * Binds a membership card to the user for a cinema. bindCard sends the cinema id, card number,
 * encrypted password, show id and authCode to the user-bind-card endpoint. parseData then judges
 * the reply only by its data field: 1 when data is present, 2 with a message and errorCode "001"
 * when it is absent or reads as null, and 3 on a JSON error.
 */
package com.jalladex.utils.request;

import com.jalladex.activity.LeyingTicketApp;
import com.jalladex.activity.base.HandlerActiviy;
import com.jalladex.utils.CipherUtil;
import com.jalladex.utils.LogUtil;
import com.jalladex.utils.http.BaseRequest;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 绑定会员卡
 * 
 */
public abstract class CardBindRequest extends BaseRequest {

    public CardBindRequest(HandlerActiviy activity) {
        super(activity);
    }

    public final void bindCard(String cinemaId, String cardNum, String cardPass, String showId,
            String mobile) {

        tag = "A3_26_CardLogin";

        Map<String, String> parm = new HashMap<String, String>();

        parm.put("cinema_id", cinemaId);
        parm.put("card_num", cardNum);
        // The password goes into the map only in encrypted form, with LeyingTicketApp.aesKey
        // passed as both the second and third arguments of CipherUtil.encrypt.
        parm.put("card_pass", CipherUtil.encrypt(cardPass, LeyingTicketApp.aesKey, LeyingTicketApp.aesKey));
        // A null show id is sent as an empty string, so show_id is present on every call.
        if (showId == null) {
            parm.put("show_id", "");
        } else {
            parm.put("show_id", showId);
        }

        // This request sends the fixed version "2.0" instead of the protocolVersion field used by
        // the other requests.
        parm.put("pver", "2.0");
        parm.put("authCode", mobile);

        buildUrl(parm, baseUrl + "/card/user-bind-card");

        requestNetwork();
    }

    @Override
    public final int parseData(JSONObject jsonObj) {

        // 1: 成功, 2: 没有数据, 3: 解析异常
        int errCode = 1;

        try {
            // When data exists and its text is not null in any letter case, nothing else is read
            // and errCode stays 1.
            if (jsonObj.has("data") && !jsonObj.getString("data").equalsIgnoreCase("null")) {

            } else {
              LogUtil.logError(tag,"jsonObj = "+jsonObj);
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
