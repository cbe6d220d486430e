/*
 * Debug, verbose and error logging through android.util.Log, each gated by AppState.logEnabled,
 * which defaults to true.
 */
package com.jalladex.utils;

import android.util.Log;

public final class LogUtil {
    public static void logDebug(String tag, String msg) {
        if (AppState.logEnabled) {
            // A null message is logged as the text "null"; all three methods do the same.
            if (msg == null) {
                Log.d(tag, "null");
            } else{
                Log.d(tag, msg);
            }
        }
    }

    public static void logVerbose(String tag, String msg) {
        if (AppState.logEnabled) {
            if (msg == null) {
                Log.v(tag, "null");
            } else{
                Log.v(tag, msg);
            }
        }
    }
    
    public static void logError(String tag, String msg) {
        if (AppState.logEnabled) {
            if (msg == null) {
                Log.e(tag, "null");
            } else{
                Log.e(tag, msg);
            }
        }
    }
}
