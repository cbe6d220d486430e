/*
 * Handles a tap on row 4 of the about screen's share dialog: passes option 4 to the activity's
 * helper, then dismisses the dialog so it does not stay open.
 */
package com.jalladex.activity.myaccount;

import android.app.Dialog;
import android.view.View;

/**
 * 选择第四项并关闭Dialog
 */
final class ShareTencentWeiboClickListener implements View.OnClickListener {
    final MyAccountAbout activity;
    final Dialog dialog;
    ShareTencentWeiboClickListener(MyAccountAbout myAccountAbout, Dialog dialog) {
        super();
        activity = myAccountAbout;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        activity.helper.selectOption(4);
        dialog.dismiss();
    }
}
