/*
 * Callback for the unfinished-order request made from MyAccountOrderList. onStart shows a progress
 * dialog, onSuccess hands orderInfo to startOrderPay, and onError, onEmpty and onFallback toast
 * defaultTip, message or channel. Every outcome hides the progress dialog as its last step.
 */
package com.jalladex.activity.myaccount;

import com.jalladex.activity.base.HandlerActiviy;
import com.jalladex.utils.ToastUtils;
import com.jalladex.utils.request.UnfinishedOrderRequest;

/**
 * 未完成订单加载任务
 * 
 * 获取{@link MyAccountOrderList}未完成订单的请求回调。成功时将结果交给
 * 订单列表启动支付流程，失败或空响应时弹出提示，最后关闭进度条。
 */
final class OrderListLoadTask extends UnfinishedOrderRequest {
    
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
    OrderListLoadTask(MyAccountOrderList orderList, HandlerActiviy handler) {
        super(handler);
        this.orderList = orderList;
    }

    /**
     * 请求开始前显示加载进度
     */
    @Override
    public void onStart() {
        this.orderList.showProgressDialog("请稍后，加载中");
    }

    /**
     * 请求成功处理，触发支付流程。
     */
    @Override
    public void onSuccess() {
        // Payment is started before the progress is hidden, so the dialog stays up while
        // startOrderPay runs.
        this.orderList.startOrderPay(this.orderInfo);
        this.orderList.hideProgressDialog();
    }

    @Override
    public void onError() {
        ToastUtils.showToast(this.orderList, this.defaultTip);
        this.orderList.hideProgressDialog();
    }

    /**
     * 请求空响应处理
     */
    @Override
    public void onEmpty() {
        // An empty response toasts the message field of the request rather than defaultTip.
        ToastUtils.showToast(this.orderList, this.message);
        this.orderList.hideProgressDialog();
    }

    /**
     * 请求降级通用处理
     *
     */
    @Override
    public void onFallback() {
        ToastUtils.showToast(this.orderList, this.channel);
        this.orderList.hideProgressDialog();
    }

}
