package com.jalladex.utils;

import android.view.View;

import com.jalladex.view.CommonRemindDialog;

/**
 * Confirm on the pay result dialog: closes it, and after a successful payment reports completion.
 */
final class ConfirmClickListener implements View.OnClickListener {

    final PayHandler handler;
    final CommonRemindDialog dialog;
    final boolean paySuccess;

    ConfirmClickListener(PayHandler handler, CommonRemindDialog dialog, boolean paySuccess) {
        this.handler = handler;
        this.dialog = dialog;
        this.paySuccess = paySuccess;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        if (paySuccess) {
            handler.payHelper.sendPayCompleted();
        }
    }
}
