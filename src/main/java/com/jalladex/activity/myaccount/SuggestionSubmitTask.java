/*
 * Callback for sending feedback from MyAccountSuggestion. A successful send, or a cache-loaded
 * result routed through onSuccess, hides the progress, toasts thanks_feedback and finishes the
 * activity. Errors and empty responses keep the page open and toast defaultTip or message, and
 * onFallback only hides the progress.
 */
package com.jalladex.activity.myaccount;

import com.jalladex.R;
import com.jalladex.activity.base.HandlerActiviy;
import com.jalladex.utils.ToastUtils;
import com.jalladex.utils.request.SendFeedbackRequest;

/**
 * 反馈提交任务（服务器请求）
 * 
 * 提交成功后隐藏进度、显示感谢提示并关闭页面。
 */
final class SuggestionSubmitTask extends SendFeedbackRequest {

	/**
	 * 对建议活动的引用
	 */
    final MyAccountSuggestion suggestionActivity;

    /**
     * 构造函数
     * 
     * @param suggestionActivity 父建议活动
     * @param handler 操作处理程序以与主线程通信
     */
    SuggestionSubmitTask(MyAccountSuggestion suggestionActivity, HandlerActiviy handler) {
        super(handler);
        this.suggestionActivity = suggestionActivity;
    }

    /**
     * 请求执行之前显示加载进度。
     */
    @Override
    public void onStart() {
        this.suggestionActivity.showProgressDialog("反馈中...");
    }

    /**
     * 提交反馈成功
     * 
     * 隐藏加载进度，显示确认消息，并关闭活动。
     */
    @Override
    public void onSuccess() {
        this.suggestionActivity.hideProgressDialog();
        ToastUtils.showToast(this.suggestionActivity, this.suggestionActivity.getString(R.string.thanks_feedback));
        // finish is the last step, so the toast is created while the activity is still alive, and
        // the page closes only after a successful send.
        this.suggestionActivity.finish();
    }

    @Override
    public void onCacheLoaded() {
        // 按成功处理并隐藏进度
        this.onSuccess();
        // This second hide runs after onSuccess has already hidden the progress and called finish,
        // so it only repeats the first.
        this.suggestionActivity.hideProgressDialog();
    }

    @Override
    public void onError() {
        this.suggestionActivity.hideProgressDialog();
        ToastUtils.showToast(this.suggestionActivity, this.defaultTip);
    }

    /**
     * 空响应时隐藏加载进度并提示
     */
    @Override
    public void onEmpty() {
        this.suggestionActivity.hideProgressDialog();
        ToastUtils.showToast(this.suggestionActivity, this.message);
    }

    @Override
    public void onFallback() {
        this.suggestionActivity.hideProgressDialog();
    }
}
