/*
 * Caches a row's text views so that a reused row skips repeated findViewById lookups;
 * MessageListAdapter fills and reads it.
 */
package com.jalladex.utils.debug.adapter;

import android.widget.TextView;

final class ViewHolder {
	TextView titleView = null;
	TextView timeView = null;
	TextView contentView = null;
	TextView remarkView = null;
	
	TextView extraView = null;

	final MessageListAdapter adapter;

	ViewHolder(MessageListAdapter mpl) {
		adapter = mpl;
	}

}
