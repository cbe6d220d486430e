/*
 * TextWatcher that updates the remaining-character display through
 * MyAccountSuggestion.updateRemainingCount after every edit. The before and during callbacks are
 * empty, so the count always reflects the text after the change, including deletions and pastes.
 */
package com.jalladex.activity.myaccount;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * 建议内容监听器
 * 
 * 文本变化后更新剩余字符计数显示。
 */
final class SuggestionTextWatcher implements TextWatcher {
 
	/**
	 * 对建议活动的引用
	 */
    final MyAccountSuggestion suggestionActivity;
    
    /**
     * 构造函数
     * 
     * @param suggestionActivity 父建议活动
     */
    SuggestionTextWatcher(MyAccountSuggestion suggestionActivity) {
        this.suggestionActivity = suggestionActivity;
    }

    /**
     * 文本变化后更新剩余字符计数
     * 
     * @param s 输入的文本内容
     */
    @Override
    public void afterTextChanged(Editable s) {
        MyAccountSuggestion.updateRemainingCount(suggestionActivity);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
        int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

}
