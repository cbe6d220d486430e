/*
 * Confirm handler for the batch-cancel dialog. It dismisses the dialog, joins the ids of
 * selectedOrders into orderKey as comma-separated "id|1" entries, and passes that string to
 * orderCallback.requestBatchCancelOrder.
 */
package com.jalladex.activity.myaccount;

import android.view.View;

import com.jalladex.view.CommonRemindDialog;

import java.io.UnsupportedEncodingException;

/**
 * 选中订单批量取消监听器
 * 
 * 用户确认后关闭对话框，将所有选中订单的订单号拼接成字符串，
 * 然后发起批量取消请求。
 */
final class SelectedOrdersClickListener implements View.OnClickListener {

	/**
	 * 外层的MyAccountOrderList Activity实例引用
	 */
	final MyAccountOrderList orderList;
	/**
	 *  确认对话框
	 */
	final CommonRemindDialog dialog;

	/**
	 * 构造函数
	 * 
	 * @param orderList - 所属的Activity实例
	 * @param dialog - 确认对话框
	 */
	SelectedOrdersClickListener(MyAccountOrderList orderList,CommonRemindDialog dialog) {
		this.orderList = orderList;
		this.dialog=dialog;
	}

	/**
	 * 确认按钮点击回调，准备并发送批量取消订单的请求。
	 * 
	 * @param v 被点击的View对象
	 */
	@Override
	public void onClick(View v) {
		dialog.dismiss();
		// 遍历所有选中的订单，构建逗号分隔的订单号列表
		for (int i = 0; i < this.orderList.selectedOrders.size(); i++) {
			// For ids A and B the key becomes "A|1,B|1". With no selected orders the loop never
			// runs, and orderKey keeps its previous value.
			if (i == 0) {
				// 第一项不需要添加逗号前缀
				this.orderList.orderKey = this.orderList.selectedOrders.get(i).id
						+ "|1";
			} else {
				// 后续项前添加逗号分隔符
				this.orderList.orderKey = orderList.orderKey + ","
						+ this.orderList.selectedOrders.get(i).id + "|1";
			}
		}

		// If building the request throws UnsupportedEncodingException, the stack trace is printed
		// and no cancel request is sent.
		try {
			// 发起批量取消请求
			this.orderList.orderCallback
					.requestBatchCancelOrder(this.orderList.orderKey);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
	}
}
