/*
 * Holds the info screen and, on any click, hands it to the static
 * MyAccountLeyingInfo.showLogoutDialog; the clicked view is not used.
 */
package com.jalladex.activity.myaccount;

import android.view.View;

/**
 * Asks whether to log out of the account.
 */
final class LeyingInfoClickListener
    implements android.view.View.OnClickListener
{

    final MyAccountLeyingInfo info;

    LeyingInfoClickListener(MyAccountLeyingInfo myaccountleyinginfo)
    {
        super();
        info = myaccountleyinginfo;
    }

    @Override
    public final void onClick(View view)
    {
        MyAccountLeyingInfo.showLogoutDialog(info);
    }
}
