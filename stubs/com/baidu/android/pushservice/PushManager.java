// Stand-in for Baidu push: no push service. startWork and stopWork only record whether push is on.
package com.baidu.android.pushservice;

import android.content.Context;

public final class PushManager {
    private static volatile boolean working;

    private PushManager() {
    }

    public static void startWork(Context context, int loginType, String apiKey) {
        working = true;
    }

    public static void stopWork(Context context) {
        working = false;
    }

    /** Whether push was last started rather than stopped (for tests). */
    public static boolean isWorking() {
        return working;
    }
}
