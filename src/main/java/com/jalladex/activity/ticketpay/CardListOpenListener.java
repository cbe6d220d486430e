/*
 * Opens the member card list through PayBottomDialog.openCardList; showCardTab attaches it to the
 * change-card button.
 */
package com.jalladex.activity.ticketpay;

import android.view.View;

final class CardListOpenListener implements View.OnClickListener {

	final PayBottomDialog dialog;

	CardListOpenListener(final PayBottomDialog dialog) {
		this.dialog = dialog;
	}
	@Override
	public void onClick(View view) {
		dialog.openCardList();
	}
}
