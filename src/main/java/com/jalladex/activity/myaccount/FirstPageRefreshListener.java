package com.jalladex.activity.myaccount;

import android.view.View;

/**
 * This click opens login, or account info when logged in, the same as the retry listener.
 */
final class FirstPageRefreshListener
    implements android.view.View.OnClickListener
{

    final MyAccountFirstPage page;

    FirstPageRefreshListener(MyAccountFirstPage myaccountfirstpage)
    {
        super();
        page = myaccountfirstpage;
    }

    @Override
    public final void onClick(View view)
    {
        page.openAccountInfo();
    }
}
