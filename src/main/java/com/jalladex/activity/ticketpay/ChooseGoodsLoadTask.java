/*
 * Loads cinema goods and, on the first success, binds them to the choose-goods screen's list
 * through a new adapter and keeps the list on the activity.
 */
package com.jalladex.activity.ticketpay;

import com.jalladex.activity.base.HandlerActiviy;
import com.jalladex.adapter.OrderGoodsAdapter;
import com.jalladex.utils.request.CinemaGoodsRequest;

final class ChooseGoodsLoadTask extends CinemaGoodsRequest {
  final OrderChooseGoods activity;

  ChooseGoodsLoadTask(OrderChooseGoods activity, HandlerActiviy activity2) {
    super(activity2);
    this.activity = activity;
  }

  @Override
  public void onSuccess() {
    // Later successes are ignored once an adapter exists.
    if (activity.goodsAdapter == null) {
      activity.goodsAdapter = new OrderGoodsAdapter(activity, goods);
      activity.goodsListView.setAdapter(activity.goodsAdapter);
      activity.goodsList = goods;
    }
  }
}
