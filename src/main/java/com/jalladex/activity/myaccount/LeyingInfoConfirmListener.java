/*
 * Click handler holding the info screen and a dialog; it passes the screen to the static
 * pickFromGallery and then closes that dialog, whichever view was clicked.
 */
package com.jalladex.activity.myaccount;

import android.app.Dialog;
import android.view.View;

/**
 * Opens the gallery before dismissing the dialog.
 */
final class LeyingInfoConfirmListener
    implements android.view.View.OnClickListener
{

    final MyAccountLeyingInfo info;
    final Dialog dialog;

    LeyingInfoConfirmListener(MyAccountLeyingInfo myaccountleyinginfo, Dialog dialog1)
    {
        super();
        info = myaccountleyinginfo;
        dialog = dialog1;
    }

    @Override
    public final void onClick(View view)
    {
        MyAccountLeyingInfo.pickFromGallery(info);
        dialog.dismiss();
    }
}
