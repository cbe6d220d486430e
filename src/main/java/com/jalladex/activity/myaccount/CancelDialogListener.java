/*
 * Click handler that holds the info screen and the dialog it belongs to; the dialog is dismissed
 * before the screen is passed to the static takePhoto, and the clicked view is ignored.
 */
package com.jalladex.activity.myaccount;

import android.app.Dialog;
import android.view.View;

/**
 * Closes the image source dialog and opens the camera.
 */
final class CancelDialogListener
    implements android.view.View.OnClickListener
{

    final MyAccountLeyingInfo info;
    final Dialog dialog;

    CancelDialogListener(MyAccountLeyingInfo myaccountleyinginfo, Dialog photodialog)
    {
        super();
        info = myaccountleyinginfo;
        dialog = photodialog;
    }

    @Override
    public final void onClick(View view)
    {
        dialog.dismiss();
        MyAccountLeyingInfo.takePhoto(info);
    }
}
