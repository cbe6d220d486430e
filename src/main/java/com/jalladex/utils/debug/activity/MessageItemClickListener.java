/*
 * Opens DebugDetailActivity for a tapped row and passes the record's index in the "position"
 * extra.
 */
package com.jalladex.utils.debug.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

final class MessageItemClickListener implements AdapterView.OnItemClickListener {

	final DebugMessageListActivity activity;

	MessageItemClickListener(DebugMessageListActivity matvitiy) {
		activity = matvitiy;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Rows show the stack newest first, so the row number is reversed into an index: with 5
		// records, row 0 gives 4.
		int pos = DebugMessageListActivity.messageStack.size() - 1 - position;
		Intent intent = new Intent(activity, DebugDetailActivity.class);
		intent.putExtra("position", pos);
		activity.startActivity(intent);

	}
}
