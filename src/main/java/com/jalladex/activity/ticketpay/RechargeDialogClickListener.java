/*
 * Dialog button on the pay screen that dismisses the dialog and opens the recharge screen with a
 * suggested minimum amount.
 */
package com.jalladex.activity.ticketpay;

import android.content.Intent;
import android.view.View;

import com.jalladex.activity.myaccount.MyAccountRecharge;
import com.jalladex.model.LocationInfo;
import com.jalladex.utils.LogUtil;
import com.jalladex.utils.StringUtils;
import com.jalladex.view.CommonRemindDialog;

final class RechargeDialogClickListener implements View.OnClickListener {
  final OrderPayActivity activity;
  final CommonRemindDialog dialog;

  RechargeDialogClickListener(OrderPayActivity activity, CommonRemindDialog dialog) {
    this.activity = activity;
    this.dialog = dialog;
  }

  @Override
  public void onClick(View v) {
    dialog.dismiss();
    Intent intent = new Intent(activity, MyAccountRecharge.class);
    intent.putExtra("CardRecharge", false);
    // The minimum is payPrice minus LocationInfo.locType parsed as a number; payPrice 50 with
    // locType "20" gives 30.0.
    final double money = activity.payPrice - StringUtils.toDouble(LocationInfo.locType);
    LogUtil.logError("", "money:" + money);
    intent.putExtra("lowest_recharge", money);
    activity.startActivity(intent);
  }
}
