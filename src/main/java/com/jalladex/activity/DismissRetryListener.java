/*
 * Dialog button handler that always dismisses the dialog, then calls onUpgradeDialogClosed on the
 * activity only while ConfigFlags.upgradeRequired is set.
 */
package com.jalladex.activity;

import android.content.DialogInterface;

import com.jalladex.utils.ConfigFlags;

final class DismissRetryListener implements DialogInterface.OnClickListener {
    final BaseActivity activity;

    DismissRetryListener(BaseActivity activity2) {
        this.activity = activity2;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        if (ConfigFlags.upgradeRequired) {
            this.activity.onUpgradeDialogClosed();
        }
    }
}
