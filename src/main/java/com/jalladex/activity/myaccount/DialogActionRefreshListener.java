package com.jalladex.activity.myaccount;

import android.view.View;

import com.jalladex.utils.LoadingDialog;

/**
 * Closes the loading dialog first, then reruns confirmTask.
 */
final class DialogActionRefreshListener
    implements android.view.View.OnClickListener
{

    final MyAccountLeyingInfo info;
    final LoadingDialog callback;

    DialogActionRefreshListener(MyAccountLeyingInfo myaccountleyinginfo, LoadingDialog loadingdialog)
    {
        super();
        info = myaccountleyinginfo;
        callback = loadingdialog;
    }

    @Override
    public final void onClick(View view)
    {
        callback.dismissDialog();
        info.confirmTask.execute();
    }
}
