/*
 * Runs MyAccountSetting.clearCaches, then sends a message to the setting activity's handler, so
 * the UI update happens on that handler's thread rather than on the thread running this task.
 */
package com.jalladex.activity.myaccount;

import android.os.Message;

/**
 * 缓存清理运行器
 * 
 * 执行缓存清理，并通过消息通知主线程清理已完成。
 * 
 */
final class CacheClearRunnable implements Runnable {
 
    /**
     * 关联的设置活动引用
     */
    final MyAccountSetting settingActivity;
    
    /**
     * 构造函数
     * 
     * @param settingActivity 关联的设置活动
     */
    CacheClearRunnable(MyAccountSetting settingActivity) {
        this.settingActivity = settingActivity;
    }

    /**
     * 执行缓存清理并发送完成消息。
     */
    @Override
    public void run() {
        MyAccountSetting.clearCaches();
        // 缓存清理完成
        Message msg = new Message();
        // what is 0, the only value CacheClearHandler acts on.
        msg.what = 0;
        this.settingActivity.handler.sendMessage(msg);
    }
}
