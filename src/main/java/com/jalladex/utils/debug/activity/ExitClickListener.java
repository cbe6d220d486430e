/*
 * On confirm, hands a message with what = 1 directly to DebugCancelDialogActivity's static handler
 * on the calling thread rather than queueing it, then closes the dialog.
 */
package com.jalladex.utils.debug.activity;

import android.os.Message;
import android.view.View;

final class ExitClickListener implements View.OnClickListener {
	final DebugCancelDialogActivity activity;
	
	ExitClickListener(DebugCancelDialogActivity debugCancelDialogActivity) {
		activity = debugCancelDialogActivity;
	}
	
	@Override
	public final void onClick(View v) {
		Message message = new Message();
		message.what = 1;
		DebugCancelDialogActivity.handler.handleMessage(message);
		
		activity.finish();
	}
	
}
