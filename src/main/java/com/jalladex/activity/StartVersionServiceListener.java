/*
 * Dialog button handler that starts VersionService through an explicit Intent built with the
 * activity as context, then dismisses the dialog, so the service is started before the dismissal.
 */
package com.jalladex.activity;

import android.content.DialogInterface;
import android.content.Intent;

import com.jalladex.Service.VersionService;

final class StartVersionServiceListener implements DialogInterface.OnClickListener {
    final BaseActivity activity;

    StartVersionServiceListener(BaseActivity activity2) {
        this.activity = activity2;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        Intent versionServiceIntent = new Intent(this.activity, VersionService.class);
        this.activity.startService(versionServiceIntent);
        dialog.dismiss();
    }
}
