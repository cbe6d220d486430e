/*
 * Handles a tap on row 1 of the about screen's share dialog: passes option 1 to the activity's
 * helper, then dismisses the dialog so it does not stay open.
 */
package com.jalladex.activity.myaccount;

import android.app.Dialog;
import android.view.View;

/**
 * 选择第一项并关闭Dialog
 */
final class ShareWeixinClickListener implements View.OnClickListener {
    final MyAccountAbout activity;
    final Dialog dialog;
    ShareWeixinClickListener(MyAccountAbout myAccountAbout, Dialog dialog) {
        super();
        activity = myAccountAbout;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        activity.helper.selectOption(1);
        dialog.dismiss();
    }
}
