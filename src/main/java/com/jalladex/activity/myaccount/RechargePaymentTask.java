/*
 * Callback for the card recharge order request from MyAccountRecharge. Success stores orderNo as
 * orderNum, then sends payCode "weiXin" to the WeChat API via payReq and every other code to
 * paymentHelper.startPay with type "card_recharge". Every outcome hides the progress at its end.
 * WeChat problems, errors and empty responses also show a toast; fallback does not.
 */
package com.jalladex.activity.myaccount;

import com.jalladex.activity.base.HandlerActiviy;
import com.jalladex.utils.ToastUtils;
import com.jalladex.utils.request.CardRechargeOrderRequest;

/**
 * 充值支付任务
 * 
 * 处理充值下单请求的响应：若是微信支付则直接调用微信SDK，
 * 否则交给支付助手处理。
 */
final class RechargePaymentTask extends CardRechargeOrderRequest {

    final MyAccountRecharge rechargeActivity;

    /**
     * 构造函数
     *
     * @param rechargeActivity - 所属的Activity实例
     * @param handler - 消息处理器
     */
    RechargePaymentTask(MyAccountRecharge rechargeActivity, HandlerActiviy handler) {
        super(handler);
        this.rechargeActivity = rechargeActivity;
    }

    /**
     * 请求开始前的准备操作
     */
    @Override
    public void onStart() {
        this.rechargeActivity.showProgressDialog("加载中");
    }

    /**
     * 响应成功处理
     * 
     * 记录订单号并启动微信支付或相应的支付流程
     */
    @Override
    public void onSuccess() {
        this.rechargeActivity.orderNum = orderNo;
        if (this.payCode.equals("weiXin")) {
            // With payReq null, no payment starts and only a toast is shown; the progress is still
            // hidden below.
            if (payReq == null) {
                ToastUtils.showToast(rechargeActivity, "微信充值暂时有错误");
            } else {
                if (rechargeActivity.wxApi.isWXAppInstalled()) {
                    // An exception from sendReq is caught and reported with the same toast as a
                    // missing payReq, so onSuccess still reaches hideProgressDialog.
                    try {
                        rechargeActivity.wxApi.sendReq(payReq);
                    } catch (Exception e) {
                        ToastUtils.showToast(rechargeActivity, "微信充值暂时有错误");
                        e.printStackTrace();
                    }
                } else {
                    ToastUtils.showToast(rechargeActivity, "请安装微信客户端");
                }
            }
        } else {

            // Non-WeChat codes pass orderNo, payCode, payUrl and rechargeValue from this response
            // straight to the payment helper.
            rechargeActivity.paymentHelper.startPay("card_recharge",orderNo, payCode, payUrl, rechargeValue);
        }

        this.rechargeActivity.hideProgressDialog();
    }

    /**
     * 本地缓存加载完成回调
     */
    @Override
    public void onCacheLoaded() {
        this.rechargeActivity.hideProgressDialog();
    }

    /**
     * 请求失败通用处理
     */
    @Override
    public void onError() {
        this.rechargeActivity.hideProgressDialog();
        ToastUtils.showToast(this.rechargeActivity, this.defaultTip);
    }

    /**
     * 响应空数据处理
     */
    @Override
    public void onEmpty() {
        this.rechargeActivity.hideProgressDialog();
        ToastUtils.showToast(this.rechargeActivity, this.message);
    }

    /**
     * 请求失败降级策略
     */
    @Override
    public void onFallback() {
        this.rechargeActivity.hideProgressDialog();
    }
}
