package com.jalladex.activity;

import android.content.Intent;
import android.view.View;

import com.jalladex.utils.debug.activity.DebugCancelDialogActivity;

final class LeyingTicketAppLongClickListener implements View.OnLongClickListener {
	final LeyingTicketApp app;

	LeyingTicketAppLongClickListener(LeyingTicketApp app) {
		this.app = app;
	}

	public final boolean onLongClick(View v) {
		DebugCancelDialogActivity.handler = app.debugHandler;

		Intent intent = new Intent(LeyingTicketApp.getInstance().appContext, DebugCancelDialogActivity.class);
		// Needed because the activity is started from the application rather than an activity.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		app.startActivity(intent);
		app.showDebugButton(app.appContext);

		// The long click is consumed: the old button is out of its window now, so it can't go on
		// to a context menu.
		return true;
	}
}
