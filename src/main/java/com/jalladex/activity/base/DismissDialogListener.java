/*
 * Closes the dialog it was constructed with, whichever view was clicked and whatever state the
 * activity is in.
 */
package com.jalladex.activity.base;

import android.app.Dialog;
import android.view.View;

final class DismissDialogListener implements View.OnClickListener {

	final HandlerActiviy activity;
	final Dialog dialog;
	
	DismissDialogListener(HandlerActiviy activity, Dialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}
	
	@Override
	public final void onClick(View v) {
		dialog.dismiss();
	}
}
