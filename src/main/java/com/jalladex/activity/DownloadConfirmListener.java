/*
 * Dialog button handler that, if a downloadTask exists, calls a() on it and clears it, then
 * dismisses the dialog and always calls onUpgradeDialogClosed, unlike CancelUpgradeListener, which
 * stops after dismissing.
 */
package com.jalladex.activity;

import android.content.DialogInterface;

final class DownloadConfirmListener implements DialogInterface.OnClickListener {
    final BaseActivity activity;

    DownloadConfirmListener(BaseActivity activity2) {
        this.activity = activity2;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        if (((BaseActivity) this.activity).downloadTask != null) {
            ((BaseActivity) this.activity).downloadTask.a();
            BaseActivity.clearDownloadTask(this.activity);
        }
        dialog.dismiss();
        this.activity.onUpgradeDialogClosed();
    }
}
