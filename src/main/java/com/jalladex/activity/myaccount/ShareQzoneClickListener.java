package com.jalladex.activity.myaccount;

import android.app.Dialog;
import android.view.View;

/**
 * 关于页面选项 7 监听器
 * 
 * 点击时选择选项 7 并关闭弹窗。
 */
final class ShareQzoneClickListener implements View.OnClickListener {
 
	/**
	 * 关联的关于活动引用
	 */
	final MyAccountAbout aboutActivity;
    
    /**
     * 选项弹窗引用
     */
    final Dialog dialog;
    
    /**
     * 构造函数
     * 
     * @param aboutActivity 关联的关于活动
     * @param dialog 选项弹窗
     */
    ShareQzoneClickListener(MyAccountAbout aboutActivity, Dialog dialog) {
        this.aboutActivity = aboutActivity;
        this.dialog = dialog;
    }

    /**
     * 选项 7 点击事件
     *
     * @param v 被点击的视图
     */
    @Override
    public void onClick(View v) {
        // selectOption runs before dismiss, so the dialog is still showing while option 7 is
        // handled.
        this.aboutActivity.helper.selectOption(7);
        // 关闭弹窗窗口
        this.dialog.dismiss();
    }
}
