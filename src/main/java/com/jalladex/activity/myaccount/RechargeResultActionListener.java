/*
 * Click listener that calls MyAccountRechargeResult.callHotline with the result activity and
 * AppTheme.themeName. The value used is read from that static field at click time, not when the
 * listener is built.
 */
package com.jalladex.activity.myaccount;

import android.view.View;

import com.jalladex.utils.AppTheme;

/**
 * 充值结果操作监听器
 * 
 * 点击时以 AppTheme.themeName 为号码弹出客服电话对话框。
 * 
 */
final class RechargeResultActionListener implements View.OnClickListener {
 
    /**
     * 关联的充值结果活动引用
     */
    final MyAccountRechargeResult resultActivity;
    
    /**
     * 构造函数
     * 
     * @param resultActivity 父结果活动
     */
    RechargeResultActionListener(MyAccountRechargeResult resultActivity) {
        this.resultActivity = resultActivity;
    }

    /**
     * 操作点击事件
     *
     * @param v 被点击的视图
     */
    @Override
    public void onClick(View v) {
        MyAccountRechargeResult.callHotline(this.resultActivity, AppTheme.themeName);
    }
}
