/*
 * Exit-confirm click handler: sends message code 1 to DebugCancelDialogActivity's static handler,
 * then finishes the activity.
 */
package com.jalladex.utils.debug.activity;

import android.os.Message;
import android.view.View;

final class ConfirmExitListener implements View.OnClickListener{
	
	final DebugCancelDialogActivity activity;
	
	ConfirmExitListener(DebugCancelDialogActivity activity) {
		this.activity = activity;
	}

	/*
	 * 通知处理器退出debug模式，并关闭对话框
	 */
	@Override
	public final void onClick(View v) {
		Message message = new Message();
		message.what = 1;
		// handleMessage is called directly, so it runs synchronously before finish.
		DebugCancelDialogActivity.handler.handleMessage(message);
		activity.finish();
	}
}
