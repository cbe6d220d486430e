package com.jalladex.activity.myaccount;

import android.view.View;

/**
 * 充值结果关闭监听器
 * 
 * 点击时重新查询充值订单的结果。
 * 
 */
final class RechargeResultCloseListener implements View.OnClickListener {

    /**
     * 关联的充值结果活动引用
     */
    final MyAccountRechargeResult resultActivity;

    /**
     * 构造函数
     * 
     * @param resultActivity 关联的充值结果活动
     */
    RechargeResultCloseListener(MyAccountRechargeResult resultActivity) {
        this.resultActivity = resultActivity;
    }

    /**
     * 关闭按钮点击事件处理
     *
     * @param v 被点击的视图
     */
    @Override
    public void onClick(View v) {
        // Sends the last order query again; the result activity stays open.
        this.resultActivity.orderQueryCallback.requestNetwork();
    }
}
