/*
 * Opens the phone dialer with the activity's phone number and then closes the dialog the click
 * came from.
 */
package com.jalladex.activity.myaccount;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

/**
 * 拨打电话
 */
final class DialPhoneClickListener implements View.OnClickListener {
    final MyAccountAbout activity;
    final Dialog dialog;
    DialPhoneClickListener(MyAccountAbout myAccountAbout, Dialog dialog) {
        super();
        activity = myAccountAbout;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        try {
            // Spaces are stripped from the number before the tel: URI is built.
            Uri uri = Uri.parse((new StringBuilder("tel:")).append(activity.phoneNumber.replace(" ", "")).toString());
            // ACTION_DIAL only fills in the dialer, so the user still places the call.
            Intent intent = new Intent("android.intent.action.DIAL", uri);
            // 0x10000000 is Intent.FLAG_ACTIVITY_NEW_TASK.
            intent.setFlags(0x10000000);
            activity.startActivity(intent);
            // The dialog is dismissed only after startActivity returns. If that throws, the
            // exception is printed and the dialog stays open.
            dialog.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
