package com.jalladex.activity.myaccount;

import android.view.View;

/**
 * 缓存清理按钮点击监听器
 * 
 * 点击时调用对话框的清理方法，显示进度条，并在 2 秒后执行延迟任务。
 * 
 */
final class CacheClearClickListener implements View.OnClickListener {
 
    /**
     * 关联的设置活动引用
     */
    final MyAccountSetting settingActivity;
    
    /**
     * 构造函数
     * 
     * @param settingActivity 关联的设置活动
     */
    CacheClearClickListener(MyAccountSetting settingActivity) {
        this.settingActivity = settingActivity;
    }

    /**
     * 缓存清理点击事件
     *
     * @param v 被点击的视图
     */
    @Override
    public void onClick(View v) {
        // The prompt is closed first, then the progress dialog is shown, and updateCheckTask is
        // posted to handler to run 2000 ms later.
        this.settingActivity.dialog.dismissDialog();
        this.settingActivity.showProgressDialog("缓存清理中,请稍候...");
        // 2 秒后执行任务
        this.settingActivity.handler.postDelayed(this.settingActivity.updateCheckTask, 2000);
    }
}
