/*
 * Reloads an order created earlier by sending its order number to the unfinished-order endpoint,
 * and parses the reply with the inherited parseData. The passed order object becomes orderInfo and
 * gets fresh coupon and promotion lists. hasAddress is set to "1" when cinemaAddress is non-empty
 * and "0" otherwise.
 */
package com.jalladex.utils.request;

import com.jalladex.activity.base.HandlerActiviy;
import com.jalladex.model.BankCard;
import com.jalladex.model.OrderTickets;
import com.jalladex.model.PaymentRecord;
import com.jalladex.utils.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 未完成订单信息
 * 
 */
public abstract class UnfinishedOrderRequest extends OrderCreateRequest {

    public UnfinishedOrderRequest(HandlerActiviy activity) {
        super(activity);
    }

    public final void queryUnfinishedOrder(OrderTickets unfinishedOrderInfo) {

        tag = "A3_25_UnfinishedOrder";

        Map<String, String> parm = new HashMap<String, String>();
        parm.put("order_num", unfinishedOrderInfo.orderNum);
        parm.put("pver", protocolVersion);

        buildUrl(parm, baseUrl + "/order/unfinished-order");

        requestNetwork();
        // The caller's own object becomes orderInfo, so parsed values are written into it rather
        // than into a copy.
        orderInfo = unfinishedOrderInfo;
        orderInfo.coupons = new ArrayList<BankCard>();
        orderInfo.promotions = new ArrayList<PaymentRecord>();

        if (StringUtils.isNotEmpty(unfinishedOrderInfo.cinemaAddress)) {
            unfinishedOrderInfo.hasAddress = "1";
        } else {
            unfinishedOrderInfo.hasAddress = "0";
        }

    }

}
