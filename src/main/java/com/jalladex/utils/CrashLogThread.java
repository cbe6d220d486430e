package com.jalladex.utils;

import android.os.Build;
import android.os.Looper;
import android.util.Log;
import android.widget.Toast;

/**
 * Logs the device and tells the user that the app is about to close after a crash.
 */
final class CrashLogThread extends Thread {

    final CrashHandler handler;

    CrashLogThread(CrashHandler handler) {
        this.handler = handler;
    }

    @Override
    public void run() {
        Log.e("CrashHandler", "device: " + Build.MANUFACTURER + " " + Build.MODEL + ", android " + Build.VERSION.RELEASE);
        if (handler.context == null) {
            return;
        }
        Looper.prepare();
        Toast.makeText(handler.context, "很抱歉，程序出现异常，即将退出", Toast.LENGTH_LONG).show();
        Looper.loop();
    }
}
