/*
 * Verifies a membership card at a cinema. verifyCard sends the cinema id, card number and an
 * encrypted password to the card verify endpoint. parseData only checks that the reply carries
 * non-null data; it does not read the data's contents.
 */
package com.jalladex.utils.request;

import com.jalladex.activity.LeyingTicketApp;
import com.jalladex.activity.base.HandlerActiviy;
import com.jalladex.utils.CipherUtil;
import com.jalladex.utils.http.BaseRequest;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class CardVerifyRequest extends BaseRequest {

    public String cardData = null;

    public CardVerifyRequest(HandlerActiviy activiy) {
        super(activiy);
    }

    // 返回值：1 成功，2 无数据，3 解析异常
    @Override
    public final int parseData(JSONObject json) {

        int result = 1;
        try {
            // A missing data key or the text "null" in any case gives 2 with error code "001".
            // Every other data value, including an empty object, leaves result at 1.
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

    public final void verifyCard(String cinema_id, String card_num,String card_pass) {
        tag = "A3_58_CardVerify";
        HashMap<String, String> requestMap = new HashMap<String, String>();

        requestMap.put("cinema_id", cinema_id);
        requestMap.put("card_num", card_num);
        // The password goes through CipherUtil.encrypt with LeyingTicketApp.aesKey passed as both
        // key arguments, so the map only ever holds the encrypted form.
        requestMap.put("card_pass", CipherUtil.encrypt(card_pass, LeyingTicketApp.aesKey, LeyingTicketApp.aesKey));
        // pver is fixed to "2.0" here, unlike the other requests in this package, which send
        // protocolVersion.
        requestMap.put("pver", "2.0");

        buildUrl(requestMap, baseUrl + "/card/verify");

        requestNetwork();
    }

}
