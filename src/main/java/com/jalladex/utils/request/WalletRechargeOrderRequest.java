/*
 * Creates a wallet top-up order through a chosen payment channel. It follows the same flow as the
 * card recharge request but sends no card number. createWalletRechargeOrder clears payReq and
 * payUrl and records the amount and pay code before sending. parseData sets orderNo and then the
 * payment data from the first non-empty channel.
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

public abstract class WalletRechargeOrderRequest extends BaseRequest {

	/**
	 * 充值金额
	 */
	public String rechargeValue;
	/**
	 * 充值通道名称
	 */
	public String payCode;
	/**
	 * 生成的订单号
	 */
	public String orderNo;
	/**
	 * 微信支付参数
	 */
	public PayReq payReq;
	/**
	 * 支付地址或支付宝参数
	 */
	public String payUrl;

	public WalletRechargeOrderRequest(HandlerActiviy activity) {
		super(activity);
	}

	@Override
	public final int parseData(JSONObject jsonObject) {
		// 1：成功，2：没有数据，3：解析出错
		int resultType;
		JSONObject dataJson = null;
		try {
			// A data value of "null" in any case returns 2 with the no-data message and errorCode
			// "001".
			if (jsonObject.has("data")
					&& !jsonObject.getString("data").equalsIgnoreCase("null")) {
				dataJson = new JSONObject(jsonObject.getString("data"));

				// orderNo is set before the channel keys are read, so a reply missing a channel
				// key still leaves the new order number here while returning 3.
				this.orderNo = dataJson.getString("order_no");
				String cmbChina = dataJson.getString("cmbchina");
				String unionPay = dataJson.getString("unionPay");
				String alipayWap = dataJson.getString("alipayWap");
				String alipaySecure = dataJson.getString("alipaySecure");
				String weiXin = dataJson.getString("weiXin");
				// Order of preference is cmbchina, unionPay, alipayWap, alipaySecure, weiXin. With
				// cmbchina and unionPay empty and alipayWap filled, payUrl takes alipayWap and the
				// later channels are not examined.
				if (StringUtils.isNotEmpty(cmbChina))
					payUrl = cmbChina;
				else if (StringUtils.isNotEmpty(unionPay))
					payUrl = unionPay;
				else if (StringUtils.isNotEmpty(alipayWap))
					payUrl = alipayWap;
				else if (StringUtils.isNotEmpty(alipaySecure)
						&& !alipaySecure.equals("[]")) {
					// For this channel, payUrl holds the parameter string PayHelper builds from
					// the object rather than a web address. The preceding "[]" test matters
					// because new JSONObject on array text throws.
					JSONObject asJson = new JSONObject(alipaySecure);
					payUrl = PayHelper.buildOrderParams(asJson);
				} else if (StringUtils.isNotEmpty(weiXin) && !weiXin.equals("[]")) {
					JSONObject wJson = new JSONObject(weiXin);
					// Each matching reply gets a new PayReq. Its appId is a constant, and partner
					// id, prepay id, nonce, timestamp, package and sign are copied from the weiXin
					// object.
					payReq = new PayReq();
					payReq.appId = "YOUR_WEIXIN_APP_ID"; // 应用id
					payReq.partnerId = wJson.getString("partnerid"); // 商户号
					payReq.prepayId = wJson.getString("prepayid"); // 预支付交易单号
					payReq.nonceStr = wJson.getString("noncestr"); // 支付随机字符串
					payReq.timeStamp = wJson.getString("timestamp"); // 支付时间戳
					payReq.packageValue = wJson.getString("package");
					payReq.sign = wJson.getString("sign"); // 支付签名
				}

				// 1 is returned even when no channel matched, and payUrl and payReq are then both
				// null.
				resultType = 1;
			} else {
				message = "没有数据";
				errorCode = "001";
				resultType = 2;
			}
		} catch (JSONException e) {
			e.printStackTrace();
			resultType = 3;
		}
		return resultType;
	}

	public final void createWalletRechargeOrder(String rechargeValue_,
			String payCode_) {
		tag = "A3_52_CreatLeyingRechargeOrder";
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("recharge_value", rechargeValue_);
		params.put("pay_code", payCode_);
		params.put("recharge_value", rechargeValue_);
		params.put("pver", BASE_PROTOCOL_VERSION);
		buildUrl(params, DOMAIN_NAME + "/deposit/wallet");
		// Resetting both outputs before sending keeps a reply that fills neither from leaving an
		// earlier order's payment data in place.
		payReq = null;
		payUrl = null;
		rechargeValue = rechargeValue_;
		payCode = payCode_;
		requestNetwork();
	}

}
