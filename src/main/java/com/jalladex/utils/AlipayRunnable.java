/*
 * Runs one Alipay payment for a PayHelper on the thread it is started on, then turns the returned
 * status into a message posted through PayHelper.sendPayResult.
 */
package com.jalladex.utils;

import android.text.TextUtils;

import com.alipay.sdk.app.PayTask;

final class AlipayRunnable implements Runnable {

    final PayHelper payHelper;
    final String orderInfo;

    AlipayRunnable(PayHelper payHelper, String orderInfo) {
        super();
        this.payHelper = payHelper;
        this.orderInfo = orderInfo;
    }

    @Override
    public void run() {
        // 构造PayTask 对象
        PayTask alipay = new PayTask(payHelper.activity);
        // 调用支付接口
        String result = alipay.pay(orderInfo);

        PayResult payResult = new PayResult(result);
        String resultStatus = payResult.getResultStatus();
        // Status 9000 is the only case that also calls sendPayCompleted; 8000 reports the payment
        // as still being confirmed, and any other status, null included, reports failure.
        if (TextUtils.equals(resultStatus, "9000")) {
            payHelper.sendPayResult("支付成功", false);
            payHelper.sendPayCompleted();
        } else if (TextUtils.equals(resultStatus, "8000")) {
            payHelper.sendPayResult("支付结果确认中", false);
        } else {
            payHelper.sendPayResult("支付失败", false);
        }
    }
}
