package com.jalladex.activity.myaccount;

import android.view.View;

import com.jalladex.view.PhotoDialog;

/**
 * Closes the photo dialog without any other action.
 */
final class CancelDialogListener
    implements android.view.View.OnClickListener
{

    final MyAccountLeyingInfo info;
    final PhotoDialog dialog;

    CancelDialogListener(MyAccountLeyingInfo myaccountleyinginfo, PhotoDialog photodialog)
    {
        super();
        info = myaccountleyinginfo;
        dialog = photodialog;
    }

    @Override
    public final void onClick(View view)
    {
        dialog.dismiss();
    }
}
