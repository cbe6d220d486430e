/*
 * Forwards a tap on an order row to the order screen's main handler as a message with what set to
 * 100 and the order as obj, and the handler decides what follows.
 */
package com.jalladex.adapter;

import android.os.Message;
import android.view.View;

import com.jalladex.model.OrderTickets;

final class CancelOrderClickListener implements View.OnClickListener {

	final OrderAdapter adapter;
	final OrderTickets order;

	CancelOrderClickListener(OrderAdapter paramOrderAdapter,
			OrderTickets orderTickets) {
		adapter = paramOrderAdapter;
		order = orderTickets;
	}

	@Override
	public final void onClick(View paramView) {

		Message msg = new Message();
		msg.what = 100;
		msg.obj = order;
		adapter.activity.mainHandler.sendMessage(msg);

	}
}
