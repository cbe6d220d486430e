/*
 * Forwards a tap on the pay method list to selectPayMethod with the row position. The view and row
 * id are ignored.
 */
package com.jalladex.activity.ticketpay;

import android.view.View;
import android.widget.AdapterView;

final class PayItemClickListener implements android.widget.AdapterView.OnItemClickListener
{

     PayItemClickListener(OrderPayActivity orderpayactivity)
     {
          this.activity = orderpayactivity;
     }

     @Override
     public void onItemClick(AdapterView<?> adapterview, View view, int i, long l)
     {
          activity.selectPayMethod(i);
     }

     final OrderPayActivity activity;
}
