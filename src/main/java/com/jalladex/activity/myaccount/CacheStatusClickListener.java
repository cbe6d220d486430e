/*
 * Click listener that dismisses the setting activity's dialog and does nothing else. No cache
 * clearing or progress is started here, unlike CacheClearClickListener, which dismisses the same
 * dialog before it clears.
 */
package com.jalladex.activity.myaccount;

import android.view.View;

/**
 * 缓存状态点击监听器
 * 
 * 点击时调用设置页面对话框的清理方法。
 * 
 */
final class CacheStatusClickListener implements View.OnClickListener {
 
    /**
     * 关联的设置活动引用
     */
    final MyAccountSetting settingActivity;
    
    /**
     * 构造函数
     * 
     * @param settingActivity 关联的设置活动
     */
    CacheStatusClickListener(MyAccountSetting settingActivity) {
        this.settingActivity = settingActivity;
    }

    /**
     * 点击事件
     *
     * @param v 被点击的视图
     */
    @Override
    public void onClick(View v) {
        this.settingActivity.dialog.dismissDialog();
    }
}
