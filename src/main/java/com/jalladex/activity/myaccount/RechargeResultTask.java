/*
 * Callback for the order result query on MyAccountRechargeResult. For "card_recharge", onSuccess
 * writes the card number from orderQueryCallback into accountNameView. It then maps orderStatus
 * "3" to the processing state, "1" to requestResultOnFinish plus the success state, and "2" to the
 * failure state; any other status changes no state view. Every outcome hides the progress dialog,
 * and the failure callbacks toast defaultTip, message or channel.
 */
package com.jalladex.activity.myaccount;

import com.jalladex.R;
import com.jalladex.activity.base.HandlerActiviy;
import com.jalladex.utils.ToastUtils;
import com.jalladex.utils.request.OrderResultRequest;

/**
 * 充值结果任务（服务器请求）
 * 
 * 查询充值订单的结果，并根据返回的订单状态切换结果页面的显示；
 * 会员卡充值时同时显示卡号。
 * 
 */
final class RechargeResultTask extends OrderResultRequest {

    /**
     * 关联的充值结果活动引用
     */
    final MyAccountRechargeResult resultActivity;

    /**
     * 构造函数
     * 
     * @param resultActivity 关联的充值结果活动
     * @param httpHandler HTTP处理器
     */
    RechargeResultTask(MyAccountRechargeResult resultActivity, HandlerActiviy httpHandler) {
        super(httpHandler);
        this.resultActivity = resultActivity;
    }

    /**
     * 请求开始前显示加载进度
     */
    @Override
    public void onStart() {
        this.resultActivity.showProgressDialog(this.resultActivity.getString(R.string.looking_details));
    }

    /**
     * 请求成功
     * 
     * 根据订单状态显示处理中、成功或失败状态。
     */
    @Override
    public void onSuccess() {
        // 为会员卡充值设置内容
        if (this.resultActivity.rechargeType.equals("card_recharge")) {
            // Other recharge types leave accountNameView as it was; rechargeType must not be null,
            // because equals is called on it.
            this.resultActivity.accountNameView
            	.setText(this.resultActivity.orderQueryCallback.cardNum);
        }

        // 根据响应的状态更新状态显示
        if (this.orderStatus.equals("3")) { // 处理状态
            this.resultActivity.showProcessingState();
        } else if (this.orderStatus.equals("1")) { // 成功状态
            // requestResultOnFinish runs before showSuccessState and only for status "1", so
            // processing or failed results never trigger it.
            MyAccountRechargeResult.requestResultOnFinish(this.resultActivity);
            this.resultActivity.showSuccessState();
        } else if (this.orderStatus.equals("2")) { // 失败状态
            this.resultActivity.showFailureState();
        }
        // 隐藏加载状态
        this.resultActivity.hideProgressDialog();
    }

    /**
     * 请求失败时提示并隐藏加载状态
     */
    @Override
    public void onError() {
        ToastUtils.showToast(this.resultActivity, this.defaultTip);
        this.resultActivity.hideProgressDialog();
    }

    /**
     * 空响应时隐藏加载状态并提示
     */
    @Override
    public void onEmpty() {
        this.resultActivity.hideProgressDialog();
        ToastUtils.showToast(this.resultActivity, this.message);
    }

    /**
     * 降级时提示并隐藏加载状态
     */
    @Override
    public void onFallback() {
        ToastUtils.showToast(this.resultActivity, this.channel);
        this.resultActivity.hideProgressDialog();
    }
}
