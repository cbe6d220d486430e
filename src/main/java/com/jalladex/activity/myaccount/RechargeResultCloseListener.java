package com.jalladex.activity.myaccount;

import android.view.View;

/**
 * 充值结果关闭监听器
 * 
 * 点击时隐藏订单查询回调的进度指示器。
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
        // Only the progress dialog of orderQueryCallback is hidden; the result activity stays
        // open.
        this.resultActivity.orderQueryCallback.hideProgressDialog();
    }
}
