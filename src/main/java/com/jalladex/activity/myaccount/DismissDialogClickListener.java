/*
 * Click listener that only dismisses the dialog passed to its constructor.
 */
package com.jalladex.activity.myaccount;

import android.app.Dialog;
import android.view.View;

/**
 * 点击后关闭Dialog
 */
final class DismissDialogClickListener implements View.OnClickListener {
    final MyAccountAbout activity;
    final Dialog dialog;
    DismissDialogClickListener(MyAccountAbout myAccountAbout, Dialog dialog) {
        super();
        activity = myAccountAbout;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        dialog.dismiss();
    }
}
