/*
 * Click handler that hands a tap on its view to the order confirmation's submitOrder, which does
 * the actual submission.
 */
package com.jalladex.activity.ticketpay;

import android.view.View;

final class ConfirmPayClickListener implements View.OnClickListener {
	final OrderConfirmation confirmation;

	ConfirmPayClickListener(OrderConfirmation confirmation) {
		this.confirmation = confirmation;
	}

	@Override
	public final void onClick(View view) {
		confirmation.submitOrder();
	}
}
