/*
 * Loads one order's details into the static orderInfo, a single OrderTickets object shared by
 * every instance of this request. requestOrderDetail sends the order number, a width and the
 * protocol version. parseData copies order_data field by field into orderInfo. Along the way it
 * turns the goods array into text lines and the member-only and serial-number flags into booleans.
 */
package com.jalladex.utils.request;

import com.jalladex.activity.base.HandlerActiviy;
import com.jalladex.model.OrderTickets;
import com.jalladex.utils.LogUtil;
import com.jalladex.utils.http.BaseRequest;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class OrderDetailRequest extends BaseRequest {


    /**
     * The same object is reused for every order and its fields are overwritten, not reset.
     * Optional fields such as is_member_only, week and show_serial_number therefore keep a
     * previous order's values when a reply omits them.
     */
    public static OrderTickets orderInfo = new OrderTickets();

    public OrderDetailRequest(HandlerActiviy activiy) {
        super(activiy);
    }

    // 返回值：1 成功，3 无数据字段或解析异常
    @Override
    public final int parseData(JSONObject json) {

        int result = 3;
        try {
            if (json.has("data")) {
                // data "[]" counts as success and leaves orderInfo untouched.
                if (json.has("data") && json.getString("data").equals("[]")) {
                    result = 1;
                } else {
                    JSONObject dataArray = new JSONObject(json.getString("data"));
                    // Every key read with getString is required. A missing one throws a
                    // JSONException and gives result 3, leaving orderInfo partly updated with the
                    // fields read before it.
                    JSONObject obj = dataArray.getJSONObject("order_data");

                    orderInfo.id = obj.getString("id");
                    orderInfo.orderStatus = obj.getString("order_status");
                    orderInfo.orderNum = obj.getString("order_num");
                    orderInfo.movieName = obj.getString("movie_name");
                    orderInfo.movieId = obj.getString("movie_id");
                    orderInfo.cinemaName = obj.getString("cinema_name");
                    orderInfo.cinemaId = obj.getString("cinema_id");
                    orderInfo.hallName = obj.getString("hall_name");
                    orderInfo.startDate = obj.getString("start_date");
                    orderInfo.startTime = obj.getString("start_time");
                    orderInfo.seatInfo = obj.getString("seat_info");
                    orderInfo.playId = obj.getString("play_id");
                    orderInfo.movieImgUrl = obj.getString("movie_img_url");
                    orderInfo.haveGoods = obj.getString("have_goods");

                    if(obj.has("is_member_only")){
                        // Only "1" makes the order member-only; any other value gives false.
                        orderInfo.memberOnly = obj.getString("is_member_only").equals("1");
                    }
                    if (obj.has("week")) {
                        orderInfo.week = obj.getString("week");
                    }
                    // goodsInfo is reset to an empty string before it is rebuilt, so items from an
                    // earlier order do not carry over.
                    orderInfo.goodsInfo = new String();
                    JSONArray goodsArray = obj.getJSONArray("goods_info");
                    for (int i = 0; i < goodsArray.length(); i++) {
                        JSONObject temp = goodsArray.getJSONObject(i);
                        // Each item becomes one line ending in the platform line separator, for
                        // example name "Popcorn" and num 2 give "Popcorn x 2". get is used instead
                        // of getString, so a numeric num is joined through its string form.
                        orderInfo.goodsInfo += temp.get("name") + " x " + temp.get("num") + System.getProperty("line.separator");
                    }

                    // total_money is stored as totalPrice, while total_fee goes to totalFee.
                    orderInfo.totalPrice = obj.getString("total_money");
                    orderInfo.totalFee = obj.getString("total_fee");
                    orderInfo.cardNum = obj.getString("card_num");
                    orderInfo.orderStatus = obj.getString("order_status");
                    orderInfo.commentStatus = obj.getString("comment_status");
                    orderInfo.isRefund = obj.getString("is_refund");
                    orderInfo.isReturn = obj.getString("is_return");
                    if (obj.has("show_serial_number")) {
                    	String str = obj.getString("show_serial_number");
                    	 
                    	// "0" hides the serial number and any other value shows it. If the key is
                    	// absent, the flag keeps its previous value.
                    	if(str.equals("0"))
                    	{
                    		orderInfo.showSerialNumber = false;
                    	}else
                    	{
                    		orderInfo.showSerialNumber = true;
                    	}
                    }
                    orderInfo.serialNumber1 = obj.getString("serial_number_1");
                    orderInfo.serialNumber2 = obj.getString("serial_number_2");
                    orderInfo.ticketMachineLocationInfo = obj.getString("ticket_machine_location_info");
                    orderInfo.cinemaAddress = obj.getString("cinema_adress");
                    orderInfo.cinemaCoordinate = obj.getString("cinema_coordinate");

                    // Order status and the first serial number are logged through LogUtil after
                    // all fields are read.
                    LogUtil.logError("", "order_status:" + obj.getString("order_status"));
                    
                    LogUtil.logError("", "entity.serial_number_1:" + orderInfo.serialNumber1);
                    result = 1;
                }
            }
        } catch (JSONException e1) {
            result = 3;
            e1.printStackTrace();
        }
        return result;
    }

    public final void requestOrderDetail(String orderNum) {
        tag = "A3_59_ConsumeOrderDetails";
        HashMap<String, String> requestMap = new HashMap<String, String>();

        requestMap.put("order_num", orderNum);
        requestMap.put("width", "270");
        requestMap.put("pver", protocolVersion);

        buildUrl(requestMap, baseUrl + "/order/get-single-order-detail");

        requestNetwork();
    }
}
