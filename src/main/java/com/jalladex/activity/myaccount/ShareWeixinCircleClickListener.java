/*
 * Handles a tap on row 2 of the about screen's share dialog: passes option 2 to the activity's
 * helper, then dismisses the dialog so it does not stay open.
 */
package com.jalladex.activity.myaccount;

import android.app.Dialog;
import android.view.View;

/**
 * 选择第二项并关闭Dialog
 */
final class ShareWeixinCircleClickListener implements View.OnClickListener {
    final MyAccountAbout activity;
    final Dialog dialog;
    ShareWeixinCircleClickListener(MyAccountAbout myAccountAbout, Dialog dialog) {
        super();
        activity = myAccountAbout;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        activity.helper.selectOption(2);
        dialog.dismiss();
    }
}
