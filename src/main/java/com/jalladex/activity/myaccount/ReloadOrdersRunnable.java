/*
 * Runnable that repeats the order request with the list's current orderStatus and pageIndex,
 * passing "0" as the second argument. Unlike ResetAndReloadRunnable, it does not reset the page,
 * so it fetches whichever page pageIndex points to now.
 */
package com.jalladex.activity.myaccount;

/**
 * 重新加载订单运行器
 * 
 * 使用当前订单状态和页码重新向服务器请求订单数据。
 * 
 */
final class ReloadOrdersRunnable implements Runnable {
 
    /**
     * 父订单列表活动的引用
     */
    final MyAccountOrderList orderList;
    
    /**
     * 构造函数
     * 
     * @param orderList 订单列表活动实例
     */
    ReloadOrdersRunnable(MyAccountOrderList orderList) {
        this.orderList = orderList;
    }

    /**
     * 使用当前订单状态重新向服务器请求订单数据。
     */
    @Override
    public void run() {
        this.orderList.orderQuery.requestOrders(this.orderList.orderStatus, "0",
                this.orderList.pageIndex + "");
    }
}
