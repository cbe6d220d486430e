/*
 * Holds the screen size in static fields that initDisplay overwrites, and converts dp to pixels
 * through ToastUtils.
 */
package com.jalladex.utils;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;

/**
 * The screen size, read once at start-up, and dp conversion.
 */
public final class DpUtils {

    /**
     * Fallback size until initDisplay has run with an activity.
     */
    public static int screenWidth = 480;
    public static int screenHeight = 800;

    public static void initDisplay(Activity activity) {
        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        screenWidth = metrics.widthPixels;
        screenHeight = metrics.heightPixels;
    }

    public static int dpToPx(Context context, float dp) {
        return ToastUtils.dip2px(context, dp);
    }

    /**
     * Same result as dpToPx; both call ToastUtils.dip2px.
     */
    public static int dipToPx(Context context, float dp) {
        return ToastUtils.dip2px(context, dp);
    }
}
