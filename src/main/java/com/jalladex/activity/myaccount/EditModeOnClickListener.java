/*
 * Left-button counterpart of EditModeOffClickListener. Only when loadEnabled is false does it set
 * the flag, show orderListView and request orders with status "0" and the current pageIndex. It
 * then switches to the edit_lever_on background with the button colours swapped.
 */
package com.jalladex.activity.myaccount;

import android.view.View;

import com.jalladex.R;
import com.jalladex.utils.AppTheme;

/**
 * 左侧按钮点击监听器
 * 
 * 未启用时将其启用，显示订单列表，按状态 "0" 重新请求订单数据，
 * 并切换背景和左右按钮的文字颜色。
 * 
 */
final class EditModeOnClickListener implements View.OnClickListener {

	/**
	 * 父订单列表活动的引用
	 */
	final MyAccountOrderList orderList;

	/**
	 * 构造函数
	 * 
	 * @param orderList 订单列表活动实例
	 */
	EditModeOnClickListener(MyAccountOrderList orderList) {
		this.orderList = orderList;
	}

	/**
	 * 左侧按钮点击回调
	 * 
	 * @param v 被点击的视图
	 */
	@Override
	public void onClick(View v) {
		// 仅在未启用时执行
		if (!this.orderList.loadEnabled) {
			// Setting the flag here means repeated clicks send no further request until the right
			// button clears it again.
			this.orderList.loadEnabled = true;
			// 显示订单列表
			this.orderList.orderListView.setVisibility(View.VISIBLE);

			// 使用状态 "0" 重新请求订单
			this.orderList.orderQuery.requestOrders("0", "0",
					this.orderList.pageIndex + "");
			// 设置高亮背景
			this.orderList.bottomLayout.setBackgroundResource(R.drawable.edit_lever_on);
			// 左侧按钮使用主色调，右侧按钮使用次要颜色
			this.orderList.leftButton
					.setTextColor(AppTheme.colorText);

			this.orderList.rightButton
					.setTextColor(AppTheme.colorMuted);
		}
	}
}
