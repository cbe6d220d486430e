package com.jalladex.activity.cinemas;

import android.view.View;
import android.widget.AdapterView;

import com.jalladex.utils.SerializableUtil;

/**
 * Position indexes cinemas. The cinema goes to the front of history, the last entry drops once
 * maxItems is passed, and the history is saved.
 */
final class SearchCinemaClickListener implements  AdapterView.OnItemClickListener {
	final HomeCinemaList list; 

	SearchCinemaClickListener(HomeCinemaList list) {
		this.list = list;
	}
	
	@Override
	public final void onItemClick(AdapterView<?> adapterview, View view, int i, long l) {
		list.openCinemaAt(i);
		list.searchHistory.add(0, list.cinemas.get(i));
		if (list.searchHistory.size() > list.maxItems) {
			list.searchHistory.remove(list.searchHistory.size() -1);
		}
		SerializableUtil.save(list.searchHistory, "searchhistory");	
	}
}
