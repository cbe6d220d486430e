/*
 * Click handler tied to one account screen and one loading dialog. Each click ends the dialog and
 * then hands control to the screen's logout request.
 */
package com.jalladex.activity.myaccount;

import android.view.View;

import com.jalladex.utils.LoadingDialog;

/**
 * Closes the loading dialog first, then sends the logout request.
 */
final class LogoutConfirmListener
    implements android.view.View.OnClickListener
{

    /**
     * Provides the logoutRequest that each click invokes.
     */
    final MyAccountLeyingInfo info;
    final LoadingDialog callback;

    LogoutConfirmListener(MyAccountLeyingInfo myaccountleyinginfo, LoadingDialog loadingdialog)
    {
        super();
        info = myaccountleyinginfo;
        callback = loadingdialog;
    }

    @Override
    public final void onClick(View view)
    {
        callback.dismissDialog();
        info.logoutRequest.logout();
    }
}
