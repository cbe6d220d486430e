/*
 * Callback for the feedback list request on MyAccountSuggestion. onSuccess hides the progress and,
 * when emptyHint has text, splits it at the first full-width colon into titleView and
 * subtitleView. If AppInitRequest.feedbackUpdated is set, it clears the flag and saves
 * feedbackTimestamp under "SHARE_FEEDBACK_TIMESTAMP" in the login prefs. onCacheLoaded reuses
 * onSuccess, and the other outcomes only hide the progress.
 */
package com.jalladex.activity.myaccount;

import android.view.View;

import com.jalladex.activity.LeyingTicketApp;
import com.jalladex.activity.base.HandlerActiviy;
import com.jalladex.utils.StringUtils;
import com.jalladex.utils.request.AppInitRequest;
import com.jalladex.utils.request.FeedbackListRequest;

/**
 * 反馈加载任务（服务器请求）
 * 
 * 加载反馈信息并按 "："拆分为标题和副标题显示；若反馈已更新，
 * 则保存反馈时间戳。
 */
final class SuggestionLoadTask extends FeedbackListRequest {
 
	/**
	 * 父建议活动的引用
	 */
    final MyAccountSuggestion suggestionActivity;
    
    /**
     * 构造函数
     * 
     * @param suggestionActivity 父建议活动
     * @param handler 操作处理程序以与主线程通信
     */
    SuggestionLoadTask(MyAccountSuggestion suggestionActivity, HandlerActiviy handler) {
        super(handler);
        this.suggestionActivity = suggestionActivity;
    }

    /**
     * 请求之前显示加载状态。
     */
    @Override
    public void onStart() {
        this.suggestionActivity.showProgressDialog("获取反馈中...");
    }

    /**
     * 加载反馈成功
     * 
     * 根据返回的提示文本显示标题和副标题。
     */
    @Override
    public void onSuccess() {
        this.suggestionActivity.hideProgressDialog();
        if (StringUtils.hasText(this.emptyHint)) {
            try {
                // For "A：B" the title gets "A" and the subtitle "B". If the hint has no full-width
                // colon, indexOf gives -1 and substring(0, -1) throws; the catch then shows the
                // whole hint as the title and hides the subtitle.
                this.suggestionActivity.titleView.setText(this.emptyHint
                    .substring(0, this.emptyHint.indexOf("：")));
                this.suggestionActivity.subtitleView.setText(this.emptyHint
                    .substring(this.emptyHint.indexOf("：") + 1));
                this.suggestionActivity.subtitleView.setVisibility(View.VISIBLE);
            } catch (Exception e) {
                // 无法拆分时整体作为标题显示
                e.printStackTrace();
                this.suggestionActivity.titleView.setText(this.emptyHint);
                this.suggestionActivity.subtitleView.setVisibility(View.GONE);
            }
        }
        // The flag is cleared before saving, so the timestamp is stored once per update even when
        // onCacheLoaded runs this method again.
        if (AppInitRequest.feedbackUpdated) {
            AppInitRequest.feedbackUpdated = false;
            // 存储反馈时间戳
            LeyingTicketApp.getLoginPrefs().saveString("SHARE_FEEDBACK_TIMESTAMP",
            		AppInitRequest.feedbackTimestamp);
        }
    }

    @Override
    public void onCacheLoaded() {
        // 按成功处理并隐藏进度
        this.onSuccess();
        // onSuccess has already hidden the progress, so this call only repeats it.
        this.suggestionActivity.hideProgressDialog();
    }

    @Override
    public void onError() {
        this.suggestionActivity.hideProgressDialog();
    }

    /**
     * 空响应时隐藏加载进度
     */
    @Override
    public void onEmpty() {
        this.suggestionActivity.hideProgressDialog();
    }

    @Override
    public void onFallback() {
        this.suggestionActivity.hideProgressDialog();
    }
}
