/*
 * Submits an order for payment to /ticket/buy and turns the reply into the data for one payment
 * channel. payOrder records the order number, pay code, amount and card, and clears payReq.
 * parseData then either sees the order as already settled or picks the first non-empty channel,
 * leaving a URL or order string in payUrl, or a WeChat PayReq in payReq. Callers read these public
 * fields after a status of 1.
 */
package com.jalladex.utils.request;

import com.jalladex.activity.base.HandlerActiviy;
import com.jalladex.utils.PayHelper;
import com.jalladex.utils.StringUtils;
import com.jalladex.utils.http.BaseRequest;
import com.tencent.mm.sdk.modelpay.PayReq;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 提交订单付款
 */
public abstract class TicketOrderPayRequest extends BaseRequest {

	public String payUrl;
	public String orderNum;
	public String payCode;
	public String payMoney;
	public String cardNum;
	public PayReq payReq;
	public String orderStatus;
	
	public TicketOrderPayRequest(HandlerActiviy handlerActiviy) {
		super(handlerActiviy);
	}

	@Override
	public final int parseData(JSONObject jsonObject) {
		int status = 3;
		try {
			// Unlike the other requests, only "" is rejected here; a literal "null" reaches new
			// JSONObject and gives 3.
			if (jsonObject.has("data") && !jsonObject.getString("data").equals("")) {
				JSONObject object = new JSONObject(jsonObject.getString("data"));
				orderStatus = object.getString("order_status");
				// An order status of "1" or "2" returns 1 at once, without reading any channel or
				// touching payUrl.
				if(orderStatus.equals("1")||orderStatus.equals("2")){
					status = 1;
				}else{
					// All five keys are required; if one is missing, getString throws and the
					// result is 3.
					String cmbchina = object.getString("cmbchina");// 招商
					String union = object.getString("unionPay");// 银联
					String alipayWap = object.getString("alipayWap");// 网页支付宝
					String alipaySecure = object.getString("alipaySecure");// 手机支付宝
					String weixin = object.getString("weiXin");// 微信
					payUrl = null;
					// The priority is cmbchina, unionPay, alipayWap, alipaySecure, then weiXin.
					// For example, empty cmbchina and unionPay with a non-empty alipayWap make
					// that string the payUrl.
					if (StringUtils.isNotEmpty(cmbchina)) {
						payUrl = cmbchina;
					} else if (StringUtils.isNotEmpty(union)) {
						payUrl = union;
					} else if (StringUtils.isNotEmpty(alipayWap)) {
						payUrl = alipayWap;
					} else if (StringUtils.isNotEmpty(alipaySecure) && !alipaySecure.equals("[]")) {
						JSONObject zfbJson = new JSONObject(alipaySecure);
						payUrl = PayHelper.buildOrderParams(zfbJson);
					} else if (StringUtils.isNotEmpty(weixin) && !weixin.equals("[]")) {
						JSONObject wxObj = new JSONObject(weixin);
						payReq = new PayReq();
						payReq.appId = "YOUR_WECHAT_APP_ID";
						payReq.partnerId = wxObj.getString("partnerid");
						payReq.prepayId = wxObj.getString("prepayid");
						payReq.nonceStr = wxObj.getString("noncestr");
						payReq.timeStamp = wxObj.getString("timestamp");
						payReq.packageValue = wxObj.getString("package");
						payReq.sign = wxObj.getString("sign");
					}
					// Returns 1 even when every channel is empty; payUrl is then null and payReq
					// keeps its earlier value.
					status = 1;
				}
			} else {
				message = "没有数据";
				errorCode = "001";
				status = 2;
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return status;
	}

	public final void payOrder(String orderNum, String goodId, String cardNum, String couponCode, String payCode, String payMoney) {
		tag = "A3_47_TicketOrderPay";
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("order_num", orderNum);
		params.put("promotion_id", goodId);
		params.put("card_num", cardNum);
		params.put("quan_code", couponCode);
		params.put("pay_code", payCode);
		params.put("pay_money", payMoney);
		params.put("pver", protocolVersion);
		String url = baseUrl + "/ticket/buy";
		buildUrl(params, url);
		requestNetwork();
		// payReq is cleared on each call, so after this order it is set only if parseData builds a
		// WeChat request.
		payReq = null;
		this.orderNum = orderNum;// 订单编号
		this.payCode = payCode;// 支付方式
		this.payMoney = payMoney;// 支付金额
		this.cardNum = cardNum;// 会员卡号
	}
}
