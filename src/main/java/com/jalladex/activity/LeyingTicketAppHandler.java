/*
 * Handler for the app's debug button. Message code 1 removes the button from the window manager
 * and resets the debug state, and other codes do nothing.
 */
package com.jalladex.activity;

import android.os.Handler;
import android.os.Message;

final class LeyingTicketAppHandler extends Handler {
	final LeyingTicketApp app;

	LeyingTicketAppHandler(LeyingTicketApp app) {
		this.app = app;
	}

	public final void handleMessage(Message msg) {
		if (msg.what == 1) {
			app.windowManager.removeView(app.debugButton);
			app.resetDebugState();
		}
	}
}
