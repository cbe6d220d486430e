/*
 * Callback for the wallet recharge order request started from MyAccountRecharge. On success it
 * stores orderNo on the activity. For payCode "weiXin" it sends payReq through wxApi when payReq
 * exists and the WeChat app is installed, and toasts otherwise; any other payCode goes to
 * paymentHelper.startPay with type "card_recharge". Every outcome hides the progress dialog, and
 * onFallback shows no toast.
 */
package com.jalladex.activity.myaccount;

import com.jalladex.activity.base.HandlerActiviy;
import com.jalladex.utils.ToastUtils;
import com.jalladex.utils.request.WalletRechargeOrderRequest;

/**
 * 充值支付任务（另一种充值请求）
 * 
 * 处理充值下单请求的响应：若是微信支付则直接调用微信SDK，
 * 否则交给支付助手处理。
 * 
 */
final class RechargePaymentAltTask extends WalletRechargeOrderRequest {

    final MyAccountRecharge rechargeActivity;

    /**
     * 构造函数
     *
     * @param rechargeActivity - 所属的Activity实例
     * @param handler - 消息处理器
     */
    RechargePaymentAltTask(MyAccountRecharge rechargeActivity, HandlerActiviy handler) {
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
        // orderNum is set on every success, including when no payment can be started.
        this.rechargeActivity.orderNum = orderNo;
        // Only the exact string "weiXin" takes the WeChat path; every other code is passed to
        // startPay.
        if (this.payCode.equals("weiXin")) {
            if (payReq == null) {
                ToastUtils.showToast(rechargeActivity, "微信充值暂时有错误");
            } else {
                if (rechargeActivity.wxApi.isWXAppInstalled()) {
                    // sendReq is reached only after both the payReq null check and the
                    // isWXAppInstalled check pass.
                    rechargeActivity.wxApi.sendReq(payReq);
                } else {
                    ToastUtils.showToast(rechargeActivity, "请安装微信客户端");
                }
            }
        } else {

            // The wallet flow passes "card_recharge" as the type, the same value
            // RechargePaymentTask uses.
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
