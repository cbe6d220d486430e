/*
 * Saves an image of the order on tap: it builds a PNG file name, stores it in extraText, renders
 * the order with captureOrderBitmap and passes both to saveBitmap.
 */
package com.jalladex.activity.ticketpay;

import android.graphics.Bitmap;
import android.view.View;

import com.jalladex.utils.FormatUtils;
import com.jalladex.utils.StringUtils;

final class OrderDetailsSaveClickListener implements View.OnClickListener {
  final OrderDetails activity;

  OrderDetailsSaveClickListener(OrderDetails activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {
    // A movie name longer than 2 characters contributes its first 2; a null, empty or 2-character
    // name gives "电影".
    String name = StringUtils.isNotEmpty(activity.orderInfo.movieName)
        && activity.orderInfo.movieName.length() > 2 ? activity.orderInfo.movieName.substring(0, 2)
        : "电影";
    name = name + "_" + activity.orderInfo.hallName + "_" + activity.orderInfo.seatInfo
        + FormatUtils.format(activity.orderInfo.startTime) + ".png";
    // FormatUtils.format drops only "-", spaces and "/", so a time such as "19:30" would keep its
    // colon without this line.
    name = name.replace(":", "");
    activity.extraText = name;
    Bitmap b = OrderDetails.captureOrderBitmap(activity, activity.orderInfo);
    activity.saveBitmap(activity.extraText, b);
  }
}
