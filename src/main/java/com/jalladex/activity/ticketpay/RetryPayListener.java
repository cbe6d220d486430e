/*
 * Dialog button handler that passes the stored activity to the static OrderPayActivity.retryPay.
 * It does not dismiss the dialog itself.
 */
package com.jalladex.activity.ticketpay;

import android.content.DialogInterface;

final class RetryPayListener  implements android.content.DialogInterface.OnClickListener
{

    RetryPayListener(OrderPayActivity activity)
     {
          this.activity = activity;
     }

     @Override
     public void onClick(DialogInterface dialoginterface, int i)
     {
          OrderPayActivity.retryPay(activity);
     }

     final OrderPayActivity activity;
}
