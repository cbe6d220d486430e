/*
 * Closes the reminder dialog that BindNewPhineCallback shows after a successful bind. It then sets
 * activity result 1 on MyAccountBindNewPhine and finishes that screen. The dialog is not
 * cancelable, so this click is how it closes.
 */
package com.jalladex.activity.myaccount;

import android.view.View;

import com.jalladex.view.CommonRemindDialog;

final class DialogDismissListener implements View.OnClickListener {
    final BindNewPhineCallback callback;
    final CommonRemindDialog dialog;

    DialogDismissListener(BindNewPhineCallback bindNewPhineCallback, CommonRemindDialog commonRemindDialog) {
        this.callback = bindNewPhineCallback;
        this.dialog = commonRemindDialog;
    }

    @Override
    public final void onClick(View v) {
        this.dialog.dismiss();
        this.callback.phine.setResult(1);
        this.callback.phine.finish();
    }
}
