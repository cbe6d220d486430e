/*
 * Dialog button handler that splits AppSession.upgradeUrl into a file name and suffix stored on
 * the activity, then starts the download; a null or empty URL instead shows an error toast and
 * closes the upgrade dialog.
 */
package com.jalladex.activity;

import android.content.DialogInterface;

import com.jalladex.model.AppSession;

final class ParseUpdateUrlListener implements DialogInterface.OnClickListener {
    final BaseActivity activity;

    ParseUpdateUrlListener(BaseActivity activity2) {
        this.activity = activity2;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        if (AppSession.upgradeUrl == null || AppSession.upgradeUrl.length() == 0) {
            // Toast reads "upgrade address is wrong, try again later".
            this.activity.showToast("升级地址有错误，稍后重试");
            ((BaseActivity) this.activity).upgradeDialog.dismiss();
            return;
        }
        // For "a/b/app.apk", slash is 3 and dot is 7, giving name "app" and suffix "apk".
        int slash = AppSession.upgradeUrl.lastIndexOf("/");
        int dot = AppSession.upgradeUrl.lastIndexOf(".");
        // A dot before the last slash, as in "v1.2/setup", is no extension: dot becomes the
        // length, so the suffix is "" and the name "setup".
        if (dot <= slash) {
            dot = AppSession.upgradeUrl.length();
        }
        ((BaseActivity) this.activity).fileSuffix = AppSession.upgradeUrl.substring(Math.min(dot + 1, AppSession.upgradeUrl.length()), AppSession.upgradeUrl.length());
        ((BaseActivity) this.activity).fileName = AppSession.upgradeUrl.substring(slash + 1, dot);
        this.activity.startDownload();
    }
}
