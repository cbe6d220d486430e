/*
 * Click listener that starts locating on the map activity when its view is tapped.
 */
package com.jalladex.activity;

import android.view.View;

final class MapActivityClickListener implements View.OnClickListener {
	final MapActiviy activity;

	MapActivityClickListener(MapActiviy activity) {
		this.activity = activity;
	}

	public final void onClick(View v) {
		activity.startLocating();
	}
}
