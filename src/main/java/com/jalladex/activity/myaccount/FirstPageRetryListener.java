package com.jalladex.activity.myaccount;

import android.view.View;

/**
 * A retry from the first page also goes through openAccountInfo.
 */
final class FirstPageRetryListener
    implements android.view.View.OnClickListener
{

    final MyAccountFirstPage page;

    FirstPageRetryListener(MyAccountFirstPage myaccountfirstpage)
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
