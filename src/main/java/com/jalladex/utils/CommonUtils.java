package com.jalladex.utils;

import android.content.Context;

/**
 * The same toast and dp helpers as ToastUtils, under the name the movie screens use.
 */
public final class CommonUtils {

    public static int dip2px(Context context, float dp) {
        return ToastUtils.dip2px(context, dp);
    }

    public static void showToast(Context context, String message) {
        ToastUtils.show(context, message);
    }

    /** A show date "yyyy-MM-dd" as 月日; null gives "". */
    public static String formatDate(String date) {
        return date == null ? "" : DateUtil.toChineseMonthDay(date);
    }
}
