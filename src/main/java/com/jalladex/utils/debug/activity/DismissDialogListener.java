/*
 * Click handler that only finishes the given DebugCancelDialogActivity, sending no message to the
 * handler.
 */
package com.jalladex.utils.debug.activity;

import android.view.View;

final class DismissDialogListener implements View.OnClickListener {

	final DebugCancelDialogActivity activity;

	DismissDialogListener(DebugCancelDialogActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.finish();
	}
}
