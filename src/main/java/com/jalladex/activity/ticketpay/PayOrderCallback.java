/*
 * Handles the reply to the payment request sent by OrderPayActivity.ticketPay and turns it into
 * actions on that activity. onStart shows a progress dialog, and each outcome hides it again.
 * onSuccess branches on orderStatus: "1" means paid and posts message 88, "2" means failed, and
 * "3" hands payment to WeChat or PayHelper.
 */
package com.jalladex.activity.ticketpay;

import android.os.Message;

import com.jalladex.activity.base.HandlerActiviy;
import com.jalladex.utils.StringUtils;
import com.jalladex.utils.ToastUtils;
import com.jalladex.utils.request.TicketOrderPayRequest;

final class PayOrderCallback extends TicketOrderPayRequest {
    final OrderPayActivity activity;

    PayOrderCallback(OrderPayActivity payAct, HandlerActiviy activity) {
        super(activity);
        this.activity = payAct;
    }

    @Override
    public final void onStart() {
        this.activity.showProgressDialog("加载中");
    }

    @Override
    public final void onSuccess() {
        // The paid amount is written back to the order before any branch, so that OrderDetails
        // receives it.
        this.activity.order.totalPrice = StringUtils.formatAmount(this.activity.payPrice + "", 1);
        // Status 1 posts message 88 to open the details screen and stores the returned card
        // number, or an empty one, on the order.
        if (this.orderStatus.equals("1")) {
            Message msg = new Message();
            msg.what = 88;
            this.activity.mainHandler.sendMessage(msg);

            if (StringUtils.isNotEmpty(this.cardNum)) {
                this.activity.order.cardNum = this.cardNum;
            } else {
                this.activity.order.cardNum = "";
            }
        } else if (this.orderStatus.equals("2")) {
            this.activity.hideProgressDialog();
            ToastUtils.show(this.activity, "购票失败");
            return;
        } else if (this.orderStatus.equals("3")) {
            // For status 3, a zero amount is refused, and WeChat needs both a prepared payReq and
            // an installed client. Every other channel code goes to payManager.startPay with the
            // "ticket" type.
            if (this.payMoney.equals("0")) {
                ToastUtils.show(this.activity, "支付金额不能为0");
            } else if (this.payCode.equals("weiXin")) {
                if (this.payReq == null) {
                    ToastUtils.show(this.activity, "微信支付暂时有错误");
                } else if (activity.wxApi.isWXAppInstalled()) {
                    this.activity.wxApi.sendReq(this.payReq);
                } else {
                    ToastUtils.show(this.activity, "请安装微信客户端");
                }
            } else {
                activity.payManager.startPay("ticket", this.orderNum, this.payCode, this.payUrl, this.payMoney);
            }
        }
        this.activity.hideProgressDialog();
    }

    @Override
    public final void onError() {
        ToastUtils.show(this.activity, this.defaultTip);
        this.activity.hideProgressDialog();
    }

    @Override
    public final void onEmpty() {
        this.activity.hideProgressDialog();
        // Error code 504524 gets a retry dialog; any other empty reply only shows its message as a
        // toast.
        if (this.errorCode.equals("504524")) {
            activity.showErrorDialog(this.message);
        } else {
            ToastUtils.show(this.activity, this.message);
        }
    }

    @Override
    public final void onFallback() {
    		ToastUtils.show(this.activity, this.channel);
    		this.activity.hideProgressDialog();
    }
}
