/*
 * Goods request whose success callback fills the goods screen's list view from the request's
 * goodsList and also stores that list on the screen.
 */
package com.jalladex.activity.ticketpay;

import com.jalladex.activity.HandlerActiviy;
import com.jalladex.adapter.GoodsAdapter;
import com.jalladex.utils.api.CinemaGoodsRequest;

final class OrderChooseGoodsTask extends CinemaGoodsRequest {
	final OrderChooseGoods goods;

	OrderChooseGoodsTask(OrderChooseGoods goods, HandlerActiviy activity) {
		super(activity);
		this.goods = goods;
	}

	@Override
	public final void onSuccess() {
		// This runs only while no adapter exists, so later successes leave the list view and the
		// stored list unchanged.
		if (goods.goodsAdapter == null) {
			goods.goodsAdapter = new GoodsAdapter(goods, goodsList);
			goods.goodsListView.setAdapter(goods.goodsAdapter);
			goods.goodsList = goodsList;
		}
	}
}
