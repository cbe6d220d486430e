package com.jalladex.activity.myaccount;

import android.view.View;

/**
 * This click sends the user to login, the same as the retry listener.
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
        MyAccountFirstPage.startLogin(page);
    }
}
