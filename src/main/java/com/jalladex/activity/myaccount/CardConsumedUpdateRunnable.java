package com.jalladex.activity.myaccount;

/**
 * 会员卡消费记录更新运行器
 * 
 * 重置分页后按卡号和页码重新请求消费记录。
 */
final class CardConsumedUpdateRunnable implements Runnable {
 
    /**
     * 对会员卡消费详情活动的引用
     */
    final CardConsumedDetails details;
    
    /**
     * 构造函数
     * 
     * @param cardDetails 会员卡消费详情活动实例
     */
    CardConsumedUpdateRunnable(CardConsumedDetails cardDetails) {
        this.details = cardDetails;
    }

    /**
     * page must be reset first, because it is read after that, so the request always asks for
     * the reset page.
     */
    @Override
    public void run() {
        // 将页码重置到初始状态
        this.details.page = 0;
        // 请求卡的消费记录数据
        this.details.recordLoader.requestCardConsumedOrders(this.details.cardNum,
            this.details.page + "");
    }
}
