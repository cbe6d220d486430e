/*
 * Runnable that calls MyAccountOrderList.resetPageIndex and then requests orders with the current
 * orderStatus, "0" and pageIndex. The reset must come first because pageIndex is read into the
 * request string afterwards; swapping the two would ask for the old page.
 */
package com.jalladex.activity.myaccount;

/**
 * 重置并重新加载任务（Runnable）
 * 
 * 将分页重置到第一页，然后以当前订单状态重新请求订单数据。
 * 
 */
final class ResetAndReloadRunnable implements Runnable {
 
    /**
     * 父订单列表活动的引用
     */
    final MyAccountOrderList orderList;
    
    /**
     * 构造函数
     * 
     * @param orderList 订单列表活动实例
     */
    ResetAndReloadRunnable(MyAccountOrderList orderList) {
        this.orderList = orderList;
    }

    /**
     * 将分页重置到初始状态并从服务器重新加载订单数据。
     */
    @Override
    public void run() {
        // 将页码重置到初始状态
        MyAccountOrderList.resetPageIndex(this.orderList);
        // 按订单状态和页码请求订单数据
        this.orderList.orderQuery.requestOrders(this.orderList.orderStatus, "0",
                this.orderList.pageIndex + "");
    }
}
