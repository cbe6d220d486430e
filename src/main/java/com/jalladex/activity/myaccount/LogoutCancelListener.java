/*
 * Click handler that dismisses the loading dialog given at construction and does nothing else.
 * Unlike the confirm listener, it never calls logout.
 */
package com.jalladex.activity.myaccount;

import android.view.View;

import com.jalladex.utils.LoadingDialog;

/**
 * Only closes the loading dialog. The activity reference is unused.
 */
final class LogoutCancelListener
    implements android.view.View.OnClickListener
{

    final MyAccountLeyingInfo info;
    /**
     * Despite its name, this field is the loading dialog itself.
     */
    final LoadingDialog callback;

    LogoutCancelListener(MyAccountLeyingInfo myaccountleyinginfo, LoadingDialog loadingdialog)
    {
        super();
        info = myaccountleyinginfo;
        callback = loadingdialog;
    }

    @Override
    public final void onClick(View view)
    {
        callback.dismissDialog();
    }
}
