/*
 * Dialog button handler that, when the activity has a downloadTask, calls a() on it and clears it
 * through BaseActivity.clearDownloadTask, then always dismisses the dialog.
 */
package com.jalladex.activity;

import android.content.DialogInterface;

final class CancelUpgradeListener implements DialogInterface.OnClickListener {
    final BaseActivity activity;

    CancelUpgradeListener(BaseActivity activity2) {
        this.activity = activity2;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        if (((BaseActivity) this.activity).downloadTask != null) {
            ((BaseActivity) this.activity).downloadTask.a();
            BaseActivity.clearDownloadTask(this.activity);
        }
        dialog.dismiss();
    }
}
