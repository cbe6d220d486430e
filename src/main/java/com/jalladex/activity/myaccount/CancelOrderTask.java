/*
 * Callback for the batch cancel request sent for the orders selected in MyAccountOrderList.
 * onStart shows a progress dialog. onSuccess removes every entry of the shared static
 * OrderListRequest.orders whose id matches a selected order, clears the selection and refreshes
 * orderAdapter. If nothing is left, it drops the footer and shows the result dialog. onError,
 * onEmpty and onFallback hide the progress and toast defaultTip, message or channel respectively.
 */
package com.jalladex.activity.myaccount;

import android.view.View;

import com.jalladex.R;
import com.jalladex.activity.base.HandlerActiviy;
import com.jalladex.utils.ToastUtils;
import com.jalladex.utils.request.BatchCancelOrderRequest;
import com.jalladex.utils.request.OrderListRequest;

/**
 * 批量取消订单任务
 * 
 * 取消{@link MyAccountOrderList}中所选订单的请求回调。成功时从订单列表中
 * 移除对应订单并刷新界面；列表为空时显示提示。
 */
final class CancelOrderTask extends BatchCancelOrderRequest {

    /**
     * 外部类引用，表示订单列表显示界面
     */
    final MyAccountOrderList orderList;

    /**
     * 构造函数
     * 
     * @param orderList - 所属的Activity实例
     * @param handler - 消息处理器，用于与UI线程通信
     */
    CancelOrderTask(MyAccountOrderList orderList, HandlerActiviy handler) {
        super(handler);
        this.orderList = orderList;
    }

    /**
     * 请求开始前显示加载进度
     */
    @Override
    public void onStart() {
        this.orderList.showProgressDialog("取消订单中...");
    }

    /**
     * 批量取消成功处理
     * 
     * 执行以下步骤：
     * 1. 从订单列表中删除已取消的订单
     * 2. 清空选中列表，通知适配器数据变化
     * 3. 订单列表为空时更新UI并显示提示
     */
    @Override
    public void onSuccess() {
        // 从数据源中删除与选中订单匹配的项
        for (int j = 0; j < orderList.selectedOrders.size(); j++) {
            // For each selected order, the inner scan removes every entry with an equal id, so
            // duplicate ids in the list are all dropped. An entry in orders whose id is null would
            // throw here, because equals is called on it.
            for (int i = 0; i < OrderListRequest.orders.size(); i++) {
                // 根据订单号匹配需要删除的订单
                if (OrderListRequest.orders.get(i).id
                        .equals(orderList.selectedOrders.get(j).id)) {
                    OrderListRequest.orders.remove(i);
                    // Stepping i back after a remove stops the element that shifted into index i
                    // from being skipped. For example, removing index 2 of [a,b,c,c] moves the
                    // second c to index 2, and it is checked again.
                    i--; // 删除后索引需要调整
                }
            }
        }

        // 清空选中列表
        orderList.selectedOrders.clear();
        // 通知适配器数据变化
        orderList.orderAdapter.notifyDataSetChanged();

        // 如果删除所有订单后列表为空，则更新UI
        if (OrderListRequest.orders.size() == 0) {
            // When the list is emptied, unpaid-only mode also hides editBar and resets the edit
            // button text before showing the no_valid_orders dialog. Otherwise the dialog shows
            // buy_ticket as its first text.
            orderList.orderListView.removeFooterView(orderList.footerView);
            if (orderList.unpaidOnly) {
                orderList.editBar.setVisibility(View.GONE);
                orderList.editButton.setText("编辑");
                MyAccountOrderList.showOrderResultDialog(orderList, "",orderList.getString(R.string.no_valid_orders), this);
            } else {
                MyAccountOrderList.showOrderResultDialog(orderList, orderList.getString(R.string.buy_ticket),"",this);
            }
        }
        // 隐藏加载进度
        orderList.hideProgressDialog();
    }

    /**
     * 请求失败时隐藏进度并提示
     */
    @Override
    public void onError() {
        orderList.hideProgressDialog();
        ToastUtils.showToast(orderList, this.defaultTip);
    }

    /**
     * 空响应时隐藏进度并提示
     */
    @Override
    public void onEmpty() {
        orderList.hideProgressDialog();
        ToastUtils.showToast(orderList, this.message);
    }

    /**
     * 降级时隐藏进度并提示
     */
    @Override
    public void onFallback() {
        orderList.hideProgressDialog();
        ToastUtils.showToast(orderList, this.channel);
    }

    /**
     * 本地缓存加载完成回调，此处为空实现。
     */
    @Override
    public void onCacheLoaded() {
    }
}
