/*
 * Click handler for the right button of the order list's bottom toggle, and the reverse of
 * EditModeOnClickListener. Only when loadEnabled is true does it clear the flag, hide
 * orderListView, set the edit_lever_off background, mute the left button and give the right button
 * the normal text colour. Repeat clicks change nothing.
 */
package com.jalladex.activity.myaccount;

import android.view.View;

import com.jalladex.R;
import com.jalladex.utils.AppTheme;

/**
 * 右侧按钮点击监听器
 * 
 * 已启用时将其关闭，隐藏订单列表，并还原背景和左右按钮的文字颜色。
 */
final class EditModeOffClickListener implements View.OnClickListener {

	/**
	 * 父订单列表Activity的引用
	 */
	final MyAccountOrderList orderList;

	/**
	 * 构造函数
	 * 
	 * @param orderList Activity实例
	 */
	EditModeOffClickListener(MyAccountOrderList orderList) {
		this.orderList = orderList;
	}

	/**
	 * 右侧按钮点击回调
	 * 
	 * @param v 被点击的视图
	 */
	@Override
	public void onClick(View v) {
		// 仅在已启用时执行
		if (this.orderList.loadEnabled) {
			this.orderList.loadEnabled = false;
			// 隐藏订单列表区域
			this.orderList.orderListView.setVisibility(View.GONE);

			// 应用非高亮背景
			this.orderList.bottomLayout.setBackgroundResource(R.drawable.edit_lever_off);
			// 将文本设为次要颜色
			this.orderList.leftButton
					.setTextColor(AppTheme.colorMuted);
			// 将文本设为正常颜色
			this.orderList.rightButton
					.setTextColor(AppTheme.colorText);

		}
	}
}
