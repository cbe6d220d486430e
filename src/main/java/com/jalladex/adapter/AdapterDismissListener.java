/*
 * Dialog button listener for OrderListAdapter2 that only dismisses the clicked dialog. The owner
 * is kept but not read.
 */
package com.jalladex.adapter;

import android.content.DialogInterface;

final class AdapterDismissListener implements DialogInterface.OnClickListener {

	final OrderListAdapter2 owner;

	AdapterDismissListener(OrderListAdapter2 owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}

}
