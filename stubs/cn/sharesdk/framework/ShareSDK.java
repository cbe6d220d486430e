// Stand-in for ShareSDK: no sharing service; every platform answers that it is not available.
package cn.sharesdk.framework;

import android.content.Context;

public final class ShareSDK {
    private ShareSDK() {
    }

    public static void initSDK(Context context) {
    }

    public static Platform getPlatform(Context context, String name) {
        return new Platform(context, name);
    }

    /** Statistics of the maker's demo: nothing is sent. */
    public static void logDemoEvent(int event, Platform platform) {
    }
}
