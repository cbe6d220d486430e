/*
 * Lists the user's coupons. queryCouponList clears the shared static coupons list and requests the
 * coupon list. parseData fills that list with one BankCard per quan_data entry, returning 1 after
 * the whole array is read and 3 when data is missing or a field cannot be parsed.
 */
package com.jalladex.utils.request;

import com.jalladex.activity.base.HandlerActiviy;
import com.jalladex.model.BankCard;
import com.jalladex.utils.http.BaseRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 优惠券列表
 */
public abstract class CouponListRequest extends BaseRequest {

    /**
     * Static, so every instance reads and refills this same list.
     */
    public static ArrayList<BankCard> coupons = new ArrayList<BankCard>();

    public CouponListRequest(HandlerActiviy activity) {
        super(activity);
    }

    public final void queryCouponList() {

        tag = "A3_29_MyCouponList";

        coupons.clear();
        Map<String, String> parm = new HashMap<String, String>();
        parm.put("pver", protocolVersion);

        buildUrl(parm, baseUrl + "/coupon/list");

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
                JSONArray quanData = data.getJSONArray("quan_data");

                JSONObject quanObj;
                BankCard coupon;
                for (int i = 0; i < quanData.length(); i++) {
                    quanObj = quanData.getJSONObject(i);
                    coupon = new BankCard();
                    // Coupon values are stored in BankCard fields: name in cardHolder, code in
                    // cardNo, valid time in bankName and status in status.
                    coupon.cardHolder = quanObj.getString("quan_name");
                    coupon.cardNo = quanObj.getString("quan_code");
                    coupon.bankName = quanObj.getString("valid_time");
                    coupon.status = quanObj.getString("quan_status");

                    coupons.add(coupon);
                }

                // Set only after the loop ends. A JSONException on a later entry returns 3 but
                // keeps the coupons already added.
                errCode = 1;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return errCode;
    }
}
