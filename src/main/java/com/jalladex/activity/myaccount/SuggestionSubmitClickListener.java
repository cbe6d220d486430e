/*
 * Submit button handler. When MyAccountSuggestion.validateContent accepts the activity, it reads
 * contactInput and contentInput at click time and passes them, contact first, to
 * feedbackCallback.sendFeedback. When validation fails, nothing is sent.
 */
package com.jalladex.activity.myaccount;

import android.view.View;

/**
 * 建议提交点击监听器
 * 
 * 点击时先校验输入，校验通过后提交联系信息和反馈内容。
 * 
 */
final class SuggestionSubmitClickListener implements View.OnClickListener {
 
    /**
     * 父建议活动的引用
     */
    final MyAccountSuggestion suggestionActivity;
    
    /**
     * 构造函数
     * 
     * @param suggestionActivity 父建议活动
     */
    SuggestionSubmitClickListener(MyAccountSuggestion suggestionActivity) {
        this.suggestionActivity = suggestionActivity;
    }

    /**
     * 提交按钮点击事件
     *
     * @param v 被点击的视图
     */
    @Override
    public void onClick(View v) {
        // The check is a static helper that takes the whole activity, so it sees the same inputs
        // that are read below.
        if (MyAccountSuggestion.validateContent(this.suggestionActivity)) {
            // 发送反馈
            this.suggestionActivity.feedbackCallback.sendFeedback(
                this.suggestionActivity.contactInput.getText().toString(),
                    this.suggestionActivity.contentInput.getText().toString());
        }
    }
}
