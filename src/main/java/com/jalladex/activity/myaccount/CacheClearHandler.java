/*
 * Main-thread handler for the settings screen's cache clear. For a message with what 0 it shows
 * "0KB" as the cache size, toasts the cache_cleaned string and hides the progress dialog; any
 * other what value is ignored.
 */
package com.jalladex.activity.myaccount;

import android.os.Handler;
import android.os.Message;

import com.jalladex.R;
import com.jalladex.utils.ToastUtils;

/**
 * 缓存清理处理器
 * 
 * 收到清理完成消息后重置缓存大小显示，弹出确认提示并关闭进度指示器。
 * 
 */
final class CacheClearHandler extends Handler {
 
    /**
     * 关联的设置活动引用
     */
    final MyAccountSetting settingActivity;
    
    /**
     * 构造函数
     * 
     * @param settingActivity 关联的设置活动
     */
    CacheClearHandler(MyAccountSetting settingActivity) {
        this.settingActivity = settingActivity;
    }

    /**
     * 消息处理
     * 
     * @param msg 要处理的消息
     */
    @Override
    public void handleMessage(Message msg) {
        // Only what 0 is handled, which is the value CacheClearRunnable sends after clearCaches
        // returns.
        switch (msg.what) {
        case 0: // Clear caches completed
            this.settingActivity.cacheSizeText.setText("0KB");
            ToastUtils.showToast(this.settingActivity, this.settingActivity.getString(R.string.cache_cleaned));
            this.settingActivity.hideProgressDialog();
            break;
        }
    }
}
