/*
 * Asks the server for the discount on an order, given a promotion, a membership card and a coupon,
 * and stores the answer in public string fields. queryDiscount records promotionId, cardNum and
 * quanCode before starting the request. parseData uses the recorded cardNum and quanCode to decide
 * which extra fields to read. It returns 1 on success, 2 when data is missing or reads as null,
 * and 3 on a JSON error.
 */
package com.jalladex.utils.request;

import com.jalladex.activity.base.HandlerActiviy;
import com.jalladex.utils.StringUtils;
import com.jalladex.utils.http.BaseRequest;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class DiscountRequest extends BaseRequest {

    public String discountMoney;

    public String discountDetail;

    public String quanName;

    public String quanCode;

    public String cardNum;

    public String validTime;

    public String totalFee;

    public String onlyCardPay;

    public String cardBalance;

    public String showCanUse;

    public String rechargeMoney;

    public String promotionId;

    public DiscountRequest(HandlerActiviy activity) {
        super(activity);

    }

    public final void queryDiscount(String orderNum, String promotionId, String cardNum, String quanCode) {

        tag = "A3_23_Discount";

        Map<String, String> parm = new HashMap<String, String>();

        parm.put("order_num", orderNum);
        parm.put("promotion_id", promotionId);
        parm.put("card_num", cardNum);
        parm.put("quan_code", quanCode);
        parm.put("pver", protocolVersion);

        buildUrl(parm, baseUrl + "/discount/list");

        // Stored before requestNetwork so that parseData can see which card and coupon this reply
        // belongs to.
        this.promotionId = promotionId;
        this.cardNum = cardNum;
        this.quanCode = quanCode;

        requestNetwork();
    }

    @Override
    public final int parseData(JSONObject jsonObj) {

        // 1: 成功, 2: 没有数据, 3: 解析异常
        int errCode = 1;

        try {
            if (jsonObj.has("data") && !jsonObj.getString("data").equalsIgnoreCase("null")) {

                String dataObj = jsonObj.getString("data");
                JSONObject data = new JSONObject(dataObj);

                // These three fields are always required; if any is missing, a JSONException makes
                // the result 3.
                discountMoney = data.getString("discount_money");
                discountDetail = data.getString("discount_detail");
                totalFee = data.getString("totFee");

                // Card fields are read only when a card number was sent. For example, with cardNum
                // empty and quanCode set, only quan_name and valid_time are read, and the card
                // fields keep whatever an earlier parse left.
                if (StringUtils.isNotEmpty(cardNum)) {
                    onlyCardPay = data.getString("only_card_pay"); // 只能用卡支付
                    cardBalance = data.getString("card_balance"); // 会员卡余额
                    showCanUse = data.getString("show_can_use");
                    rechargeMoney = data.getString("recharge_money"); // 充值金额
                }
                if (StringUtils.isNotEmpty(quanCode)) {
                    quanName = data.getString("quan_name");
                    validTime = data.getString("valid_time");
                }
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
