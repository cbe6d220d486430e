/*
 * Click handler for the install prompt that startPay shows when the UnionPay plugin is
 * unavailable: it dismisses that dialog, then asks UPPayAssistEx to install the plugin.
 */
package com.jalladex.utils;

import android.view.View;

import com.jalladex.view.CommonRemindDialog;
import com.unionpay.UPPayAssistEx;

final class UnionPayInstallListener implements View.OnClickListener{

    final PayHelper payHelper;
    final CommonRemindDialog dialog;
    UnionPayInstallListener(PayHelper payHelper,CommonRemindDialog dialog){
        super();
        this.payHelper=payHelper;
        this.dialog=dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        UPPayAssistEx.installUPPayPlugin(payHelper.activity);
    }

}
