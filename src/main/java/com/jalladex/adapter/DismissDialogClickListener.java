/*
 * Closes the given dialog on tap; showMessageDialog attaches it to the dialog's close button.
 */
package com.jalladex.adapter;

import android.app.Dialog;
import android.view.View;

final class DismissDialogClickListener implements View.OnClickListener {

	final Dialog dialog;

	DismissDialogClickListener(Dialog ddd) {
		dialog = ddd;
	}

	@Override
	public final void onClick(View paramView) {
		dialog.dismiss();
	}
}
