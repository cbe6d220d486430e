/*
 * Closes the debug exit dialog when its cancel button is tapped, without sending anything to the
 * shared handler.
 */
package com.jalladex.utils.debug.activity;

import android.view.View;

final class CancelClickListener implements View.OnClickListener {
	final DebugCancelDialogActivity activity;
	
	CancelClickListener(DebugCancelDialogActivity debugCancelDialogActivity) {
		activity = debugCancelDialogActivity;
	}
	
	@Override
	public final void onClick(View v) {
		activity.finish();
	}
	
}
