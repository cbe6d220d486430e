/*
 * Click handler that asks the info screen's pageHelper to fetch user info again and only then
 * dismisses the dialog it was given; the clicked view is ignored.
 */
package com.jalladex.activity.myaccount;

import android.app.Dialog;
import android.view.View;

final class DialogRefreshListener
    implements android.view.View.OnClickListener
{

    final MyAccountLeyingInfo info;
    final Dialog dialog;

    DialogRefreshListener(MyAccountLeyingInfo myaccountleyinginfo, Dialog dialog1)
    {
        super();
        info = myaccountleyinginfo;
        dialog = dialog1;
    }

    @Override
    public final void onClick(View view)
    {
        info.pageHelper.fetchUserInfo();
        dialog.dismiss();
    }
}
