/*
 * Starts DebugVersionInfoActivity when the message list's title bar button is tapped, using the
 * stored activity as the launching context.
 */
package com.jalladex.utils.debug.activity;

import android.content.Intent;
import android.view.View;

final class VersionInfoClickListener implements View.OnClickListener {
	
	final DebugMessageListActivity activity;

	VersionInfoClickListener(DebugMessageListActivity debugMessageListActivity) {
		activity = debugMessageListActivity;
	}

	@Override
	public final void onClick(View v) {
		Intent intent = new Intent(activity, DebugVersionInfoActivity.class);
	    activity.startActivity(intent);
	}
	
}
