/*
 * Handler built with the no-argument constructor, so it runs on the Looper of the thread that
 * creates it; any message, whatever its contents, makes the first page call switchBanner.
 */
package com.jalladex.activity.myaccount;

import android.os.Handler;
import android.os.Message;

final class FirstPageHandler extends Handler
{

    final MyAccountFirstPage page;

    FirstPageHandler(MyAccountFirstPage myaccountfirstpage)
    {
        super();
        page = myaccountfirstpage;
    }

    @Override
    public final void handleMessage(Message message)
    {
        page.switchBanner();
    }
}
