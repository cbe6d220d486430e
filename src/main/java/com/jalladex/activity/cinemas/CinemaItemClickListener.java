/*
 * Forwards a tap on a cinema row to the owning HomeCinemaList, which opens the cinema at the
 * tapped position.
 */
package com.jalladex.activity.cinemas;

import android.view.View;
import android.widget.AdapterView;

final class CinemaItemClickListener implements AdapterView.OnItemClickListener {
	final CinemaListCallback callback;

	CinemaItemClickListener(CinemaListCallback callback) {
		this.callback = callback;
	}
	
	@Override
	public final void onItemClick(AdapterView<?> adapterview, View view, int i, long l) {
		callback.list.openCinemaAt(i);	
	}
}
