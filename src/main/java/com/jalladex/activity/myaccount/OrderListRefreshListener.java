/*
 * Click handler that sends the order list back to its first page through backToFirstPage,
 * whichever view was clicked.
 */
package com.jalladex.activity.myaccount;

import android.view.View;

final class OrderListRefreshListener
    implements android.view.View.OnClickListener
{

    final MyAccountOrderList list;

    OrderListRefreshListener(MyAccountOrderList myaccountorderlist)
    {
        super();
        list = myaccountorderlist;
    }

    @Override
    public final void onClick(View view)
    {
        list.backToFirstPage();
    }
}
