/*
 * Handles the outcome of the ticket order pay request for OrderPayActivity. It shows a progress
 * dialog on start, and each result callback dismisses it. On success the order status picks the
 * path: statuses 1 and 2 post message 88 to the activity handler and record the card number, and
 * status 3 goes on to WeChat or to payHelper.
 */
package com.jalladex.activity.ticketpay;

import android.os.Message;

import com.jalladex.activity.HandlerActiviy;
import com.jalladex.utils.StringUtils;
import com.jalladex.utils.api.TicketOrderPayTask;

final class PayCallback extends TicketOrderPayTask {

	final OrderPayActivity activity;

	PayCallback(OrderPayActivity activity, HandlerActiviy handlerActivity) {
		super(handlerActivity);
		this.activity = activity;
	}

	@Override
	public void onStart() {
		activity.showProgressDialog("加载中");
	}

	@Override
	public void onSuccess() {
		Message msg = null;
		// payMoney is written before the status is checked, so it is updated for every status.
		activity.orderInfo.payMoney = StringUtils.formatMoney(activity.payAmount);
		if (orderStatus.equals("1")) { 
			msg = new Message();
			msg.what = 88;
			activity.handler.sendMessage(msg);
			// A missing or empty card number is stored as an empty string.
			if (StringUtils.isNotEmpty(cardNum)) {
				activity.orderInfo.cardNum = cardNum;
			} else {
				activity.orderInfo.cardNum = "";
			}
		} else if (orderStatus.equals("2")) {
			msg = new Message();
			msg.what = 88;
			activity.handler.sendMessage(msg);
			
			if (StringUtils.isNotEmpty(cardNum)) {
				activity.orderInfo.cardNum = cardNum;
			} else {
				activity.orderInfo.cardNum = "";
			}
		} else if (orderStatus.equals("3")) {
			// Only the exact string "0" is refused. A value such as "0.00" does not match and goes
			// on to payment.
			if (payMoney.equals("0")) {
				activity.showToast("支付金额不能为0");
			} else {
				if (payCode.equals("weiXin")) {// 微信支付
					// WeChat pay needs both a prepared request and an installed client, and each
					// missing piece gets its own toast.
					if (wxPayReq == null) { 
						activity.showToast("微信支付暂时有错误");
					} else { 
						if (activity.wxApi.isInstalled()) {
							activity.wxApi.pay(wxPayReq);
						} else {
							activity.showToast("请安装微信客户端");
						}
					}
				} else {
					activity.payHelper.startPay("ticket", orderNum, payCode,
							payUrl, payMoney);
				}
			}
		}
		activity.dismissProgressDialog();
	}
	
	@Override
	public void onServerError() {
		activity.dismissProgressDialog();
		// Code 504524 gets a message dialog, and every other server error gets a toast.
		if (errorCode.equals("504524") ) {
			activity.showMessageDialog(errorMessage);
		} else {
			activity.showToast(errorMessage);
		}
	}

	@Override
	public void onError() {
		activity.showToast(failureStatus);
		activity.dismissProgressDialog();
	}

	@Override
	public void onFinishFailed() {
		activity.showToast(tag);
		activity.dismissProgressDialog();
	}

}
