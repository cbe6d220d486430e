/*
 * Pre-creates a ticket order for a show, with its seats, goods, phone, coordinate, network and
 * entrance, and parses the reply into orderInfo. createOrder builds the parameters, starts the
 * request, gives orderInfo fresh coupon and promotion lists and stores the phone. parseData fills
 * in totals, times and flags, plus the first bound membership card, every bound coupon and the
 * promotion list. It returns 1 on success, 2 with errorCode "001" when data is missing or reads as
 * null, and 3 on any JSON error.
 */
package com.jalladex.utils.request;

import com.jalladex.activity.base.HandlerActiviy;
import com.jalladex.model.BankCard;
import com.jalladex.model.LocationInfo;
import com.jalladex.model.OrderTickets;
import com.jalladex.model.PaymentRecord;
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

/**
 * 
 * 预创建订单
 * 
 */
public abstract class OrderCreateRequest extends BaseRequest {

    /**
     * Created once per instance. parseData writes into whatever object this field holds when the
     * reply is parsed.
     */
    public OrderTickets orderInfo = new OrderTickets();

    /**
     * The phone number from the latest createOrder call, kept for subclasses.
     */
    protected String phone;

    public OrderCreateRequest(HandlerActiviy activity) {
        super(activity);
    }

    public final void createOrder(String showId, String seatIds, String seatInfo,
            String goodsInfo, String phone, String longlat, String network, String entrance) {

        tag = "A3_22_OrderCreate";

        Map<String, String> parm = new HashMap<String, String>();
        parm.put("show_id", showId);
        parm.put("seat_ids", seatIds);
        parm.put("seat_info", seatInfo);
        parm.put("goods_info", goodsInfo);
        parm.put("phone", phone);
        parm.put("coordinate", longlat);
        parm.put("entrance", entrance);
        parm.put("network", network);
        parm.put("pver", protocolVersion);

        buildUrl(parm, baseUrl + "/order/create");

        requestNetwork();

        // Fresh lists here mean coupons and promotions from a previous order on this instance are
        // not carried into the new one.
        orderInfo.coupons = new ArrayList<BankCard>();
        orderInfo.promotions = new ArrayList<PaymentRecord>();
        this.phone = phone;

    }

    @Override
    public final int parseData(JSONObject jsonObj) {

        // 1: 成功, 2: 没有数据, 3: 解析异常
        int errCode = 1;

        try {

            if (jsonObj.has("data") && !jsonObj.getString("data").equalsIgnoreCase("null")) {

                String dataStr = jsonObj.getString("data");
                JSONObject data = new JSONObject(dataStr);

                // service_price and lock_time are optional; a missing service price becomes "0",
                // and a missing lock_time becomes optString's empty-string default.
                orderInfo.servicePrice = data.optString("service_price","0"); // 服务费
                LogUtil.logError(tag, " service_price = " + orderInfo.servicePrice);
                orderInfo.orderNum = data.getString("order_num");
                orderInfo.lockTime = data.optString("lock_time");       // 非必存
                orderInfo.totalPrice = data.getString("total_price");//String类型，字符串转换的时候要注意
                orderInfo.totalFee = data.getString("total_fee"); //实际需要支付的金额

                // The order balance is written to the static LocationInfo.locType, so it is
                // visible outside this request.
                LocationInfo.locType = data.getString("balance");
                // Both flags are true only for the exact text "1"; "0", "true" or anything else
                // gives false.
                orderInfo.allowMember = data.getString("allow_member").equals("1");
                orderInfo.memberOnly = data.getString("is_member_only").equals("1");
                orderInfo.serverTime = StringUtils.parseTime(data.getString("server_time"));

                orderInfo.orderCreateTime =
                        StringUtils.parseTime(data.getString("order_create_time"));
                orderInfo.cardNumHint = data.getString("card_num_hint");

                // All three arrays are required. A missing one throws, so 3 is returned while the
                // fields set above stay filled.
                JSONArray bindCards = data.getJSONArray("bind_cards");
                JSONArray bindQuans = data.getJSONArray("bind_quans");
                JSONArray promotions = data.getJSONArray("promotion_list");

                JSONObject cardObj;
                // Only the first bound card is used: with two bind_cards entries, memberCard comes
                // from index 0. With none, memberCard is left as it was.
                if (bindCards.length() > 0) {

                    orderInfo.memberCard = new ShowSession();

                    cardObj = bindCards.getJSONObject(0);

                    orderInfo.memberCard.movieName = cardObj.getString("card_num");
                    orderInfo.memberCard.showId = cardObj.getString("cinema_name");
                    orderInfo.memberCard.status = cardObj.getString("card_level");
                    orderInfo.memberCard.startTime = cardObj.getString("balance");
                    orderInfo.memberCard.price =
                            StringUtils.parseDouble(cardObj.getString("integral"));
                }

                BankCard bindQuan;
                JSONObject quanObj;
                // Coupons are appended to orderInfo.coupons, so that list must already exist, as
                // createOrder or queryUnfinishedOrder set it up.
                for (int i = 0; i < bindQuans.length(); i++) {
                    quanObj = bindQuans.getJSONObject(i);
                    bindQuan = new BankCard();
                    bindQuan.cardHolder = quanObj.getString("quan_name");
                    bindQuan.bankName = quanObj.getString("valid_time");
                    bindQuan.cardNo = quanObj.getString("quan_code");

                    orderInfo.coupons.add(bindQuan);
                }

                PaymentRecord promotion;
                JSONObject promotionObj;
                for (int i = 0; i < promotions.length(); i++) {
                    promotionObj = promotions.getJSONObject(i);
                    promotion = new PaymentRecord();
                    // Promotion values are mapped onto PaymentRecord fields: name to amount,
                    // description to payTime, id to orderNo, can_use equal to "1" to paid, reason
                    // to channel and bind_pay_type to remark.
                    promotion.amount = promotionObj.getString("promotion_name");
                    promotion.payTime = promotionObj.getString("promotion_desc");
                    promotion.orderNo = promotionObj.getString("promotion_id");
                    promotion.paid = promotionObj.getString("can_use").equals("1");
                    promotion.channel = promotionObj.getString("reason");
                    promotion.remark = promotionObj.getString("bind_pay_type");
                    orderInfo.promotions.add(promotion);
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
