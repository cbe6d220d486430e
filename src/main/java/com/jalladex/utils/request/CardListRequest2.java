/*
 * Fetches the user's cinema membership cards for a show and keeps them in the static cards list.
 * Every instance shares that list, and queryCardList empties it before each request. parseData
 * turns each card_data entry into a ShowSession, reusing its fields for card values, and records
 * the entry whose default_card is "1" as defaultCard. It returns 1 once the whole array has been
 * read, and 3 when data is absent or a required field fails to parse.
 */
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

    /**
     * Because the list is static, the last parse from any instance is what callers see, until the
     * next queryCardList clears it.
     */
    public static ArrayList<ShowSession> cards = new ArrayList<ShowSession>();

    /**
     * Stays null when no card has default_card "1"; if several do, the last one in the array wins.
     */
    public ShowSession defaultCard;

    public CardListRequest2(HandlerActiviy activity) {
        super(activity);
    }

    public final void queryCardList(String showId) {

        tag = "A3_27_MyCardList";

        cards.clear();
        defaultCard = null;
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
                    // Card values are mapped onto ShowSession fields: card number to movieName,
                    // level to status, integral to endTime as text and to price as a number,
                    // cinema id to hallName, cinema name to showId, valid time to languageType and
                    // balance to startTime.
                    paymentCard.movieName = cardObj.getString("card_num");
                    paymentCard.status = cardObj.getString("level");
                    paymentCard.endTime = cardObj.getString("integral");

                    paymentCard.hallName = cardObj.getString("cinema_id");
                    paymentCard.showId = cardObj.getString("cinema_name");
                    paymentCard.languageType = cardObj.getString("valid_time");
                    paymentCard.startTime = cardObj.getString("balance");
                    paymentCard.price = cardObj.getDouble("integral");
                    paymentCard.seatInfo = cardObj.getString("card_recharge");
                    paymentCard.rechargeAmount = paymentCard.seatInfo;
                    // show_can_use is optional here: if it is missing or not a boolean, the
                    // exception is printed and selectable keeps its default.
                    try {
                        paymentCard.selectable = cardObj.getBoolean("show_can_use");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // can_check_card_consumed and default_card are kept as text, while
                    // lowest_recharge is turned into a number by StringUtils.parseDouble.
                    paymentCard.selectedCount = cardObj.getString("can_check_card_consumed");
                    paymentCard.originalPrice =
                            StringUtils.parseDouble(cardObj.getString("lowest_recharge"));
                    paymentCard.sessionType = cardObj.getString("default_card");

                    cards.add(paymentCard);

                    // Only the exact text "1" marks the default card; for example "0" or "true"
                    // leaves defaultCard unchanged.
                    if (paymentCard.sessionType.equals("1")) {
                        defaultCard = paymentCard;
                        LogUtil.logError(tag,"defaultCard:" + defaultCard.movieName);
                    }

                }

                // Reached only after every entry parsed. A JSONException partway leaves the cards
                // added so far in the list while 3 is returned.
                errCode = 1;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return errCode;
    }
}
