/*
 * Dismisses the dialog it was built with when the view it is attached to is tapped.
 */
package com.jalladex.adapter;

import android.app.Dialog;
import android.view.View;

final class CloseDialogClickListener implements View.OnClickListener {

	final Dialog dialog;

	CloseDialogClickListener(Dialog d) {
		dialog = d;
	}

	@Override
	public final void onClick(View paramView) {
		dialog.dismiss();
	}
}
