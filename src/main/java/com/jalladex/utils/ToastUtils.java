/*
 * Static helpers for three jobs: showing a message as a toast from any thread or context,
 * converting between dp and pixels and reading the screen size from a Context's display metrics,
 * and checking and locating external storage. The dp, storage-path and context-toast aliases each
 * delegate to one method, so a change made there reaches all of its aliases.
 */
package com.jalladex.utils;

import android.app.Activity;
import android.content.Context;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.widget.Toast;

/**
 * Toasts plus the screen-size and storage helpers that the screens reach through this class.
 */
public final class ToastUtils {

    /** The toast on screen; a new message from an Activity replaces it instead of queueing. */
    static Toast toast;

    /**
     * The path depends on the context type. An Activity posts the toast through runOnUiThread, so
     * background threads may call this. A plain Context shows a short toast at once, and a null
     * one falls back to ToastUtil.showToast.
     */
    public static void show(Context context, final String message) {
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            activity.runOnUiThread(new ShowToastTask(activity, message));
        } else if (context != null) {
            // Runs on the calling thread, so with a non-Activity context the caller must be on a
            // thread with a Looper.
            Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
        } else {
            ToastUtil.showToast(message);
        }
    }

    public static void showToast(Context context, String message) {
        show(context, message);
    }

    public static void showToast(String message) {
        ToastUtil.showToast(message);
    }

    public static int dip2px(Context context, float dp) {
        // The added 0.5f makes the int cast round to nearest: 7dp at density 1.5 gives 10.5 + 0.5
        // = 11px.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int dp2px(Context context, float dp) {
        return dip2px(context, dp);
    }

    public static int dpToPx(Context context, float dp) {
        return dip2px(context, dp);
    }

    public static int pixelsToDip(Context context, int px) {
        // Rounds the same way: 100px at density 3 gives 33.33 + 0.5, and the cast makes that 33.
        return (int) (px / context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int getScreenWidth(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return metrics.widthPixels;
    }

    public static int getScreenHeight(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return metrics.heightPixels;
    }

    public static boolean isSdCardAvailable() {
        // True only for the exact MEDIA_MOUNTED state, so storage mounted read-only counts as
        // unavailable.
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    /** The external storage root, ending with "/". */
    public static String getSdCardPath() {
        return Environment.getExternalStorageDirectory().getAbsolutePath() + "/";
    }

    public static String getSdcardPath() {
        return getSdCardPath();
    }

    public static String getStorageRootPath() {
        return getSdCardPath();
    }
}
