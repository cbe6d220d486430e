/*
 * Caches a row's text views so that a reused list row skips repeated findViewById lookups.
 */
package com.jalladex.utils.debug.adapter;

import android.widget.TextView;

final class MessageViewHolder {
	final MessageAdapter adapter;

	MessageViewHolder(MessageAdapter adapter) {
		this.adapter = adapter;
	}

	/* 列表项控件 */
	TextView firstView;
	TextView secondView;
	TextView thirdView;
	TextView fourthView;
	TextView fifthView;
}
