package com.jalladex.activity.myaccount;

import com.jalladex.R;
import com.jalladex.activity.base.HandlerActiviy;
import com.jalladex.model.LocationInfo;
import com.jalladex.utils.StringUtils;
import com.jalladex.utils.ToastUtils;
import com.jalladex.utils.request.CheckUpdateRequest;

/**
 * 更新检查任务（服务器请求）
 * 
 * 检查应用程序是否有新版本：有新版本时显示更新对话框，
 * 否则提示没有新版本；请求失败时显示相应提示。
 * 
 */
final class UpdateCheckTask extends CheckUpdateRequest {
    
    /**
     * 关联的设置活动引用
     */
    final MyAccountSetting settingActivity;
    
    /**
     * 构造函数
     * 
     * @param settingActivity 关联的设置活动
     * @param handler HTTP处理器
     */
    UpdateCheckTask(MyAccountSetting settingActivity, HandlerActiviy handler) {
        super(handler);
        this.settingActivity = settingActivity;
    }

    /**
     * 请求开始，此处为空实现。
     */
    @Override
    public void onStart() {
    }

    /**
     * 请求成功
     * 
     * 刷新版本状态；返回内容非空时显示更新对话框，否则提示没有新版本。
     */
    @Override
    public void onSuccess() {
        this.settingActivity.refreshVersionState();
        // Whether the update dialog is shown depends on LocationInfo.updateUrl having text, not
        // on a field of this response.
        if (StringUtils.hasText(LocationInfo.updateUrl)) {
            // The prompt's "立即升级" names the file from the url before the download starts.
            this.settingActivity.sendEmptyMessage();
            // refreshVersionState runs a second time after the dialog is shown.
            this.settingActivity.refreshVersionState();
        } else {
            ToastUtils.showToast(this.settingActivity, this.settingActivity.getString(R.string.no_new_version));
        }
    }

    /**
     * 请求失败
     * 
     * 显示版本对话框并弹出提示。
     */
    @Override
    public void onError() {
        // The version dialog receives tip, appId and this task, and a toast with defaultTip
        // follows.
        this.settingActivity.showErrorView(this.tip, appId,this);
        ToastUtils.showToast(this.settingActivity, this.defaultTip);
    }

    /**
     * 空响应时关闭加载状态并提示
     */
    @Override
    public void onEmpty() {
        this.settingActivity.hideProgressDialog();
        ToastUtils.showToast(this.settingActivity, this.message);
    }

    /**
     * 降级时关闭加载状态并提示
     */
    @Override
    public void onFallback() {
        this.settingActivity.hideProgressDialog();
        ToastUtils.showToast(this.settingActivity, this.message);
    }

    /**
     * 缓存加载，此处为空实现。
     */
    @Override
    public void onCacheLoaded() {
    }

}
