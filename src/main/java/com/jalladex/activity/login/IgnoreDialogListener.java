/*
 * Negative button of the dialog built in RegisterCallback2.onEmpty; it only closes the dialog and
 * leaves the register screen as it was.
 */
package com.jalladex.activity.login;

import android.content.DialogInterface;

final class IgnoreDialogListener implements DialogInterface.OnClickListener {
    final RegisterCallback2 owner;

    IgnoreDialogListener(RegisterCallback2 owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
