package com.jalladex.activity.myaccount;

import android.view.View;

/**
 * 关于页面点击监听器
 * 
 * 点击时显示分享弹窗。
 * 
 */
final class AboutClickListener implements View.OnClickListener {
 
    /**
     * 关联的关于活动引用
     */
    final MyAccountAbout aboutActivity;
    
    /**
     * 构造函数
     * 
     * @param aboutActivity 关联的关于活动
     */
    AboutClickListener(MyAccountAbout aboutActivity) {
        this.aboutActivity = aboutActivity;
    }

    /**
     * 点击事件
     *
     * @param v 被点击的视图
     */
    @Override
    public void onClick(View v) {
        aboutActivity.showShareDialog();
    }
}
