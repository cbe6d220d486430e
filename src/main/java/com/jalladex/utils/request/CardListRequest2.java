package com.jalladex.utils.request;

import com.jalladex.activity.base.HandlerActiviy;
import com.jalladex.model.ShowSession;
import com.jalladex.utils.LogUtil;
import com.jalladex.utils.StringUtils;
import com.jalladex.utils.http.BaseRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class CardListRequest2 extends BaseRequest {

    public static ArrayList<ShowSession> cards = new ArrayList<ShowSession>();

    public ShowSession defaultCard;

    public CardListRequest2(HandlerActiviy activity) {
        super(activity);
    }

    public final void queryCardList(String showId) {

        tag = "A3_27_MyCardList";

        cards.clear();
        Map<String, String> parm = new HashMap<String, String>();
        parm.put("show_id", showId);
        parm.put("pver", protocolVersion);

        buildUrl(parm, baseUrl + "/card/get-user-cinema-card");

        requestNetwork();
    }

    @Override
    public final int parseData(JSONObject jsonObj) {

        // 1: 成功, 3: 解析异常
        int errCode = 3;

        try {
            if (jsonObj.has("data")) {

                String objRespData = jsonObj.getString("data");
                JSONObject data = new JSONObject(objRespData);
                JSONArray cardData = data.getJSONArray("card_data");

                JSONObject cardObj;
                ShowSession paymentCard;
                for (int i = 0; i < cardData.length(); i++) {

                    cardObj = cardData.getJSONObject(i);
                    paymentCard = new ShowSession();
                    paymentCard.cardNum = cardObj.getString("card_num");
                    paymentCard.cardLevel = cardObj.getString("level");
                    paymentCard.integralText = cardObj.getString("integral");

                    paymentCard.cinemaId = cardObj.getString("cinema_id");
                    paymentCard.cinemaName = cardObj.getString("cinema_name");
                    paymentCard.validTime = cardObj.getString("valid_time");
                    paymentCard.balance = cardObj.getString("balance");
                    paymentCard.integral = cardObj.getDouble("integral");
                    paymentCard.cardRecharge = cardObj.getString("card_recharge");
                    paymentCard.rechargeAmount = paymentCard.cardRecharge;
                    try {
                        paymentCard.showCanUse = cardObj.getBoolean("show_can_use");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    paymentCard.canCheckCardConsumed = cardObj.getString("can_check_card_consumed");
                    paymentCard.lowestRecharge =
                            StringUtils.parseDouble(cardObj.getString("lowest_recharge"));
                    paymentCard.defaultFlag = cardObj.getString("default_card");

                    cards.add(paymentCard);

                    if (paymentCard.defaultFlag.equals("1")) {
                        defaultCard = paymentCard;
                        LogUtil.logError(tag,"defaultCard:" + defaultCard.cardNum);
                    }

                }

                errCode = 1;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return errCode;
    }
}
