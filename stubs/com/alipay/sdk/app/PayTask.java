// Stand-in for the Alipay PayTask: no payment is made; pay answers resultStatus 6001 (cancelled, unpaid)
// unless a test sets another answer.
package com.alipay.sdk.app;

import android.app.Activity;

public final class PayTask {
    private static final String UNPAID = "resultStatus={6001};memo={用户中途取消};result={}";
    private static volatile String answer = UNPAID;

    public PayTask(Activity activity) {
    }

    /** For tests: the result string that pay answers; null restores the unpaid answer. */
    public static void setAnswer(String result) {
        answer = result != null ? result : UNPAID;
    }

    public String pay(String orderInfo) {
        return answer;
    }
}
