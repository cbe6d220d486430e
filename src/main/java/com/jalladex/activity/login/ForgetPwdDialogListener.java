/*
 * Handles the positive button of the dialog built in RegisterCallback2.onEmpty: it closes the
 * dialog, then opens MyAccountForgetLeyingPW from the register activity that owner holds.
 */
package com.jalladex.activity.login;

import android.content.DialogInterface;
import android.content.Intent;

final class ForgetPwdDialogListener implements DialogInterface.OnClickListener {
    final RegisterCallback2 owner;

    ForgetPwdDialogListener(RegisterCallback2 owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        Intent intent = new Intent(this.owner.owner, MyAccountForgetLeyingPW.class);
        this.owner.owner.startActivity(intent);
    }
}
