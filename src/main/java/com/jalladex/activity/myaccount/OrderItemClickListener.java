/*
 * Item click handler that LoadOrdersTask installs on the order list view. Positions at or past the
 * adapter count are ignored, and in editMode a click toggles the row's selection. Otherwise an
 * order with status "3" is sent to mainHandler as message 100 with the ticket as obj, and any
 * other order opens OrderDetails with the ticket in the intent.
 */
package com.jalladex.activity.myaccount;

import android.content.Intent;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;

import com.jalladex.activity.ticketpay.OrderDetails;
import com.jalladex.model.OrderTickets;
import com.jalladex.utils.LogUtil;

/**
 * 订单项点击监听器
 * 
 * 在编辑模式下，点击会切换选中状态；否则状态为 "3" 的订单交给主线程
 * Handler 处理，其余订单打开订单详情页面。
 * 
 */
final class OrderItemClickListener implements AdapterView.OnItemClickListener {

	/**
	 * 所属的父任务对象，用于访问其中的订单数据和方法
	 */
	final LoadOrdersTask task;

	/**
	 * 构造函数
	 * 
	 * @param task - 所属的父任务对象
	 */
	OrderItemClickListener(LoadOrdersTask task) {
		this.task = task;
	}

	/**
	 * 列表项点击事件处理
	 * 
	 * @param parent 发生点击事件的AdapterView
	 * @param view 在AdapterView中被点击的视图
	 * @param position 被点击项在适配器中的位置
	 * @param id 已被点击项的行ID
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		LogUtil.logError("", "onItemClick isEditMode = " + this.task.orderList.editMode +" position = "+position);
		// A position not below getCount(), such as a row after the last order, returns early, so
		// getTicket is never asked for an index past the data.
		if (position >= this.task.orderList.orderAdapter.getCount()) {
			return;
		}
		// 处理编辑模式下的点击
		if (this.task.orderList.editMode) {
			MyAccountOrderList.toggleSelection(this.task.orderList,position);
		} else {
			if (this.task.orderList.orderAdapter.getTicket(position).orderStatus
					.equals("3")) {
				// 状态为 "3" 时发送消息给主线程 Handler
				Message message = new Message();
				// The receiver of mainHandler tells this message apart by what 100 and takes the
				// OrderTickets from obj.
				message.what = 100;
				message.obj = this.task.orderList.orderAdapter.getTicket(position);
				this.task.orderList.mainHandler.sendMessage(message);

			} else {
				//启动订单详情页面
				MyAccountOrderList orderList = this.task.orderList;
				OrderTickets ticket = this.task.orderList.orderAdapter.getTicket(position);
				Intent intent = new Intent(orderList, OrderDetails.class);
				LogUtil.logError("orderdetails", "service_price = " + ticket.servicePrice);
				// The ticket goes into the intent under the key "OrderTickets", and the boolean
				// extra "oderAll" is set to true.
				intent.putExtra("OrderTickets", ticket);
				intent.putExtra("oderAll", true);
				orderList.startActivity(intent);
			}
		}

	}
}
