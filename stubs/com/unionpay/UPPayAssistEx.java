// Stand-in for the UnionPay plug-in helper: the plug-in is not installed, so startPay answers -1 and
// nothing is paid, unless a test sets another answer; installing does nothing.
package com.unionpay;

import android.content.Context;

public final class UPPayAssistEx {
    private static final int PLUGIN_NOT_FOUND = -1;
    private static volatile int answer = PLUGIN_NOT_FOUND;

    private UPPayAssistEx() {
    }

    /** For tests: the code that startPay answers. */
    public static void setAnswer(int code) {
        answer = code;
    }

    public static int startPay(Context context, String spId, String sysProvider, String orderInfo, String mode) {
        return answer;
    }

    public static boolean installUPPayPlugin(Context context) {
        return false;
    }
}
