/*
 * Runnable that only calls requestLoad on the given CardConsumedDetails, so posting it to a
 * handler defers that load to whichever thread runs it.
 */
package com.jalladex.activity.myaccount;

/**
 * 会员卡消费详情运行器
 * 
 * 触发会员卡消费详情页面的数据加载。
 */
final class CardConsumedDetailsRunnable implements Runnable {
 
    /**
     * 对卡消费详情活动的引用
     */
    final CardConsumedDetails details;
    
    /**
     * 构造函数
     * 
     * @param details 卡消费详情活动实例
     */
    CardConsumedDetailsRunnable(CardConsumedDetails details) {
        this.details = details;
    }

    @Override
    public void run() {
        this.details.requestLoad();
    }
}
