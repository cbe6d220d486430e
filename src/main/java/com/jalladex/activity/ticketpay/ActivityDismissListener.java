/*
 * Dialog button listener that only closes the dialog whose button was clicked; the stored activity
 * is not used in onClick.
 */
package com.jalladex.activity.ticketpay;

import android.content.DialogInterface;

/**
 * 关闭对话框
 */
final class ActivityDismissListener implements DialogInterface.OnClickListener
{

     ActivityDismissListener(OrderPayActivity activity)
     {
          this.activity = activity;
     }

     @Override
     public void onClick(DialogInterface dialoginterface, int i)
     {
          dialoginterface.dismiss();
     }

     final OrderPayActivity activity;
}
