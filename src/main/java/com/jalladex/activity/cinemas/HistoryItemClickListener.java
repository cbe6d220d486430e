/*
 * Opens a cinema chosen from the search history. The clicked position indexes searchHistory, and
 * the search panel is hidden after the cinema page is opened.
 */
package com.jalladex.activity.cinemas;

import android.view.View;
import android.widget.AdapterView;

import com.jalladex.model.Cinema;

final class HistoryItemClickListener implements  AdapterView.OnItemClickListener {
	final HomeCinemaList list;
	
	HistoryItemClickListener(HomeCinemaList list) {
		this.list = list;
	}
	
	@Override
	public final void onItemClick(AdapterView<?> adapterview, View view, int i, long l) {
		list.openCinemaPage((Cinema) list.searchHistory.get(i));
		list.searchLayout.setVisibility(View.GONE);
	}	
}
