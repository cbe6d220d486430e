/*
 * Handles taps in the gift list, whose rows are the activity's seatList records. A tap on a paid
 * record toggles its mark: tapping the marked record unmarks it and falls back to cash, tapping
 * another marks only that one and asks for its discount through the dialog's couponCallback. An
 * unpaid record only shows its channel text in a toast.
 */
package com.jalladex.activity.ticketpay;

import android.view.View;
import android.widget.AdapterView;

import com.jalladex.model.PaymentRecord;
import com.jalladex.utils.ToastUtils;

final class CardItemClickListener implements AdapterView.OnItemClickListener {

	final PayBottomDialog dialog;

	CardItemClickListener(final PayBottomDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int id, long rowId) {
		// Taps that arrive after the sheet was hidden are ignored.
		if (this.dialog.isShowing()) {
			PaymentRecord localPaymentRecord = (PaymentRecord) this.dialog.activity.seatList
					.get(id);
			if (localPaymentRecord.paid) {
					if (localPaymentRecord.refunded) {
						localPaymentRecord.refunded = false;
						this.dialog.activity.discountSelector.selectCash();
					} else {
						this.dialog.selectedCard = localPaymentRecord;
						// Clearing every mark first keeps at most one record marked.
						for (PaymentRecord localPaymentRecord2 : this.dialog.activity.seatList)
							localPaymentRecord2.refunded = false;
						localPaymentRecord.refunded = true;
						this.dialog.couponCallback.queryDiscount(this.dialog.activity.order.orderNum,
								new StringBuilder().append(this.dialog.selectedCard.orderNo)
								.toString(), "", "");
					}	
				this.dialog.cardAdapter.notifyDataSetChanged();
			} else {
				ToastUtils.show(this.dialog.activity, localPaymentRecord.channel);
			}
		}
	}
}
