/*
 * Turns result messages from PayHelper into a non-cancelable dialog that shows the message text.
 */
package com.jalladex.utils;

import android.os.Handler;
import android.os.Message;

import com.jalladex.view.CommonRemindDialog;
import com.jalladex.view.RemindDialogs;

final class PayHandler extends Handler{

    final PayHelper payHelper;


    PayHandler(PayHelper payHelper){
        super();
        this.payHelper=payHelper;
    }


    @Override
    public void handleMessage(Message msg) {
        // Only what codes 0 and 1 are handled and others are ignored; code 1 becomes the flag
        // handed to ConfirmClickListener along with the dialog.
        if (msg.what == 1 || msg.what == 0) {
            final boolean booleanResult = 1 == msg.what;
            final CommonRemindDialog dialog = RemindDialogs.show(payHelper.activity)
                    .setTitleAndMessage((String) msg.obj, "确定");
            dialog.setCancelable(false);
            dialog.messageView.setOnClickListener(new ConfirmClickListener(this,dialog, booleanResult));
        }
    }

}
