/*
 * Dialog button on the confirmation screen that dismisses the dialog and reopens the seat map.
 */
package com.jalladex.activity.ticketpay;

import android.content.Intent;
import android.view.View;

import com.jalladex.activity.seatmap.SeatMapActivity;
import com.jalladex.view.CommonRemindDialog;

final class SeatMapNavListener implements View.OnClickListener {
  final OrderConfirmation activity;
  final CommonRemindDialog dialog;

  SeatMapNavListener(OrderConfirmation activity, CommonRemindDialog dialog) {
    this.activity = activity;
    this.dialog = dialog;
  }

  @Override
  public void onClick(View v) {
    dialog.dismiss();
    Intent intent = new Intent(activity, SeatMapActivity.class);
    // Passes the activity's showInfo under CinemaMovieShow, so the seat map opens for the show
    // being confirmed.
    intent.putExtra("CinemaMovieShow", activity.showInfo);
    activity.startActivity(intent);
  }
}
