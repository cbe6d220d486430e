/*
 * Shows the order's goodsInfo text through OrderAdapter.showMessageDialog, which opens nothing
 * when that text is empty.
 */
package com.jalladex.adapter;

import android.view.View;

import com.jalladex.model.OrderTickets;

final class GoodsInfoClickListener implements View.OnClickListener {

	final OrderAdapter adapter;
	final OrderTickets order;

	GoodsInfoClickListener(OrderAdapter paramOrderAdapter,
			OrderTickets orderTickets) {
		adapter = paramOrderAdapter;
		order = orderTickets;
	}

	@Override
	public final void onClick(View paramView) {

		OrderAdapter.showMessageDialog(adapter.activity,
				order.goodsInfo);
	}
}
