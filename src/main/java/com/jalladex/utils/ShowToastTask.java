/*
 * Runnable that replaces the toast held in ToastUtils.toast. It cancels and clears any previous
 * toast, then creates and shows a new short toast for the activity.
 */
package com.jalladex.utils;

import android.app.Activity;
import android.widget.Toast;

final class ShowToastTask
implements Runnable {

    final Activity activity;
    final String message;

    ShowToastTask(Activity activity, String s) {
        this.activity = activity;
        message = s;
    }

    @Override
    public final void run() {
        if (ToastUtils.toast != null) {
            ToastUtils.toast.cancel();
            ToastUtils.toast = null;
        }
        // Duration 0 is Toast.LENGTH_SHORT. Storing the toast in the shared field lets the next
        // run cancel it.
        ToastUtils.toast = Toast.makeText(activity, message, 0);
        ToastUtils.toast.show();
    }
}
