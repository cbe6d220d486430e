package com.jalladex.activity.myaccount;

import android.view.View;

/**
 * Opens the editor for the user info screen.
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
        MyAccountLeyingInfo.openEditor(info);
    }
}
