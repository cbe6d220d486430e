package com.jalladex.utils;

import android.app.Activity;
import android.os.Build;
import android.util.DisplayMetrics;

/**
 * Describes the device for the push client id request: maker, model, system version and screen.
 */
public final class DeviceInfo {

    private static String deviceInfo = Build.MANUFACTURER + "|" + Build.MODEL + "|" + Build.VERSION.RELEASE;

    public DeviceInfo(Activity activity) {
        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        deviceInfo = Build.MANUFACTURER + "|" + Build.MODEL + "|" + Build.VERSION.RELEASE + "|"
                + metrics.widthPixels + "x" + metrics.heightPixels;
    }

    public static String getDeviceInfo() {
        return deviceInfo;
    }
}
