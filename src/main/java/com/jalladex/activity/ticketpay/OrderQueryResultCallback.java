/*
 * Order-detail request behind order details: it merges the response order into the activity's
 * order, picks the view from the response's orderStatus, then fills the pickup label, address,
 * route link and cinemaInfo. A progress dialog shows on start; success, empty and fallback hide
 * it.
 */
package com.jalladex.activity.ticketpay;

import android.view.View;

import com.jalladex.activity.base.HandlerActiviy;
import com.jalladex.utils.StringUtils;
import com.jalladex.utils.request.OrderDetailRequest;

final class OrderQueryResultCallback extends OrderDetailRequest {
  final OrderDetails activity;

  OrderQueryResultCallback(OrderDetails activity, HandlerActiviy context) {
    super(context);
    this.activity = activity;
  }

  @Override
  public void onStart() {
    activity.showProgressDialog("订单查询中");
  }

  @Override
  public void onSuccess() {
    // Copied into the current order, so statuses other than "1", which keep that object, show the
    // new status and serials.
    activity.orderInfo.orderStatus = orderInfo.orderStatus;
    activity.orderInfo.message2 = orderInfo.message2;

    activity.orderInfo.showSerialNumber = orderInfo.showSerialNumber;
    activity.orderInfo.serialNumber1 = orderInfo.serialNumber1;
    activity.orderInfo.serialNumber2 = orderInfo.serialNumber2;

    // Remark merge: a nonempty local remark is copied into the response, otherwise the response's
    // remark fills the local one; local "A" with response "" leaves both "A", so the swap below
    // keeps it.
    if (activity.orderInfo != null && StringUtils.isNotEmpty(activity.orderInfo.remark)) {
      orderInfo.remark = activity.orderInfo.remark;
    } else if (activity.orderInfo != null && !StringUtils.isNotEmpty(activity.orderInfo.remark)) {
      activity.orderInfo.remark = orderInfo.remark;
    }
    // Branches on the response status: "3" refresh plus created; "1" swaps in the response and
    // shows the success state; "2" the failed state.
    if (orderInfo.orderStatus.equals("3")) {
      activity.showRefreshState();
      activity.created = true;
    } else if (orderInfo.orderStatus.equals("1")) {
      activity.panel.setVisibility(View.VISIBLE);
      activity.orderInfo = orderInfo;
      OrderDetails.showSuccessState(activity);
      activity.created = false;
    } else if (orderInfo.orderStatus.equals("2")) {
      OrderDetails.showFailedState(activity);
      activity.created = false;
    }
    // An empty pickup location defaults to 暂无 before the label is built.
    if (StringUtils.isEmpty(orderInfo.ticketMachineLocationInfo)) {
      orderInfo.ticketMachineLocationInfo = "暂无";
    }
    activity.cinemaLabelView.setText("取票机位置:" + orderInfo.ticketMachineLocationInfo);
    activity.movieLabelView.setText(orderInfo.cinemaAddress);
    OrderDetails.showRouteLink(activity, orderInfo);
    if (StringUtils.isNotEmpty(orderInfo.cinemaCoordinate)) {
      String coord[] = orderInfo.cinemaCoordinate.split(",");
      activity.cinemaInfo.latitude = StringUtils.toDouble(coord[0]);
      activity.cinemaInfo.longitude = StringUtils.toDouble(coord[1]);
    }
    activity.cinemaInfo.address = orderInfo.cinemaAddress;
    // Read after the possible swap, so for status "1" the id is the response order's cinemaId.
    activity.cinemaInfo.id = activity.orderInfo.cinemaId;
    activity.cinemaInfo.name = orderInfo.cinemaName;
    activity.hideProgressDialog();
  }

  /**
   * No toast here, unlike the order-result callback; only the dialog is hidden.
   */
  @Override
  public void onEmpty() {
    activity.hideProgressDialog();
  }

  @Override
  public void onFallback() {
    activity.hideProgressDialog();
  }
}
