/*
 * Callback for the order list request behind MyAccountOrderList; it reads results from the static
 * OrderListRequest.orders and haveMore, which CancelOrderTask also changes. onSuccess advances
 * pageIndex when haveMore is "1", sets up the footer and pull-up, creates the TicketListAdapter
 * once and binds OrderItemClickListener; an empty result shows the order result dialog. The
 * failure callbacks show that dialog only when no orders are held and toast otherwise. onSuccess,
 * onError, onEmpty and onFallback all end with clearSelection.
 */
package com.jalladex.activity.myaccount;

import com.jalladex.R;
import com.jalladex.activity.base.HandlerActiviy;
import com.jalladex.adapter.TicketListAdapter;
import com.jalladex.utils.LogUtil;
import com.jalladex.utils.ToastUtils;
import com.jalladex.utils.request.OrderListRequest;

/**
 * 加载订单列表任务
 * 
 * 加载{@link MyAccountOrderList}订单列表的请求回调。
 * 
 * 执行流程：
 * 1. 在开始阶段按需显示加载动画
 * 2. 成功时更新页码、页脚和适配器并刷新UI
 * 3. 失败/空时，若列表无数据则显示提示页，否则弹出提示
 * 4. 最后清除选择状态
 */
final class LoadOrdersTask extends OrderListRequest {
	/**
	 * 外部类引用，表示订单列表显示界面
	 */
	final MyAccountOrderList orderList;

	/**
	 * 构造函数
	 * 
	 * @param orderList -所属的Activity实例
	 * @param handler - 消息处理器，用于与UI线程通信
	 */
	LoadOrdersTask(MyAccountOrderList orderList,
			HandlerActiviy handler) {
		super(handler);
		this.orderList = orderList;
	}

	/**
	 * 请求开始前的准备操作
	 * 
	 * 只有在当前没有数据且刷新视图状态不为 4 时才显示加载动画。
	 */
	@Override
	public void onStart() {
		// 只有当前没有数据时才显示加载动画
		if (OrderListRequest.orders.size() == 0) {
			// The loader is shown only when no orders are held and the header state is not 4. With
			// data present, a reload keeps the current list on screen.
			if (this.orderList.refreshView.getHeaderState() != 4) {
				this.orderList.showLoading();
			}
		}
	}

	/**
	 * 订单加载成功处理
	 * 
	 * 执行以下步骤：
	 * 1. 根据是否有更多数据设置页码并更新页脚显示
	 * 2. 创建或更新适配器并绑定到列表视图
	 * 3. 重置刷新视图状态
	 * 4. 设置列表项点击事件处理器
	 */
	@Override
	public void onSuccess() {
		LogUtil.logError(this.tag, "size = " + OrderListRequest.orders.size());
		if (OrderListRequest.orders.size() > 0) { // 有订单数据
			// haveMore is compared as a string. "1" means another page exists, so pageIndex goes
			// up by one (for example 0 to 1) and the footer is removed. Any other value is treated
			// as the last page.
			if (OrderListRequest.haveMore.equals("1")) {
				// 有更多页可用
				this.orderList.pageIndex += 1;
				// 移除页脚视图
				this.orderList.orderListView
						.removeFooterView(this.orderList.footerView);
			} else {
				// On the last page, unpaid-only mode drops the footer and disables pull-up. Other
				// modes show a "没有更多了" footer, which is removed before it is added so it is never
				// attached twice.
				if (this.orderList.unpaidOnly) {
					// 移除页脚视图并禁用加载更多功能
					this.orderList.orderListView
							.removeFooterView(this.orderList.footerView);
					this.orderList.refreshView.setSupportPullUp(false);
				} else {
					this.orderList.footerText.setText("没有更多了");
					this.orderList.orderListView
							.removeFooterView(this.orderList.footerView);
					this.orderList.orderListView
							.addFooterView(this.orderList.footerView);
				}

			}
			// 如果适配器尚未初始化，则创建新的
			if (this.orderList.orderAdapter == null) {
				// The adapter is built only once, around the shared orders list, so later pages
				// and removals need only notifyDataSetChanged.
				this.orderList.orderAdapter = new TicketListAdapter(
						this.orderList.orderListActivity, OrderListRequest.orders, this.orderList.mainHandler);
				this.orderList.orderListView
						.setAdapter(this.orderList.orderAdapter);
			}
			this.orderList.orderAdapter.notifyDataSetChanged();
			// The item click listener is bound again after each successful load; it relies on
			// orderAdapter, which exists from this point on.
			this.orderList.resetRefresh();
			// 处理订单列表项点击事件
			this.orderList.orderListView
					.setOnItemClickListener(new OrderItemClickListener(this));

		} else {
			// 没有订单时移除页脚并显示提示页
			this.orderList.orderListView
					.removeFooterView(this.orderList.footerView);
			// With no orders at all, the footer is removed and the dialog shows either
			// no_valid_orders as its second text or buy_ticket as its first, depending on
			// unpaidOnly.
			if (this.orderList.unpaidOnly) {
				MyAccountOrderList.showOrderResultDialog(this.orderList, "", this.orderList.getString(R.string.no_valid_orders), this);
			} else {
				MyAccountOrderList.showOrderResultDialog(this.orderList, this.orderList.getString(R.string.buy_ticket), "", this);
			}
		}
		this.orderList.clearSelection();
	}

	/**
	 * 加载失败处理
	 */
	@Override
	public void onError() {
		// When orders are already shown, a failure only toasts tip and leaves the list as it is.
		// Both unpaidOnly branches pass the same arguments.
		if (OrderListRequest.orders.size() == 0) {
			this.orderList.orderListView
					.removeFooterView(this.orderList.footerView);
			if (this.orderList.unpaidOnly) {
				MyAccountOrderList.showOrderResultDialog(this.orderList, "", this.tip, this);
			} else {
				MyAccountOrderList.showOrderResultDialog(this.orderList, "", this.tip, this);
			}
		} else {
			ToastUtils.showToast(this.orderList, this.tip);
		}
		this.orderList.clearSelection();
	}

	/**
	 * 加载空数据处理
	 */
	@Override
	public void onEmpty() {
		// Unlike onError, this also hides the progress dialog, and when orders exist the toast
		// uses message rather than tip.
		this.orderList.hideProgressDialog();
		if (OrderListRequest.orders.size() == 0) {
			this.orderList.orderListView
					.removeFooterView(this.orderList.footerView);
			if (this.orderList.unpaidOnly) {
				MyAccountOrderList.showOrderResultDialog(this.orderList, "", this.tip, this);
			} else {
				MyAccountOrderList.showOrderResultDialog(this.orderList, "", this.tip, this);
			}
		} else {
			ToastUtils.showToast(this.orderList, this.message);
		}
		this.orderList.clearSelection();
	}

	/**
	 * 加载失败降级策略
	 *
	 */
	@Override
	public void onFallback() {
		// Behaves like onEmpty, except that the footer stays attached when no orders exist and the
		// toast uses tip.
		this.orderList.hideProgressDialog();
		if (OrderListRequest.orders.size() == 0) {
			if (this.orderList.unpaidOnly) {
				MyAccountOrderList.showOrderResultDialog(this.orderList, "", this.tip, this);
			} else {
				MyAccountOrderList.showOrderResultDialog(this.orderList, "", this.tip, this);
			}
		} else {
			ToastUtils.showToast(this.orderList, this.tip);
		}
		this.orderList.clearSelection();
	}

	/**
	 * 本地缓存加载完成回调，此处为空实现。
	 */
	@Override
	public void onCacheLoaded() {

	}
}
