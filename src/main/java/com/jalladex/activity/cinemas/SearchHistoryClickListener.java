package com.jalladex.activity.cinemas;

import android.view.View;
import android.widget.AdapterView;

import com.jalladex.utils.SerializableUtil;

/**
 * Position indexes cinemas. The cinema goes to the front of history, the last entry drops once
 * maxHistoryCount is passed, and the history is saved.
 */
final class SearchHistoryClickListener implements  AdapterView.OnItemClickListener {
	final HomeCinemaList list; 

	SearchHistoryClickListener(HomeCinemaList list) {
		this.list = list;
	}
	
	@Override
	public final void onItemClick(AdapterView<?> adapterview, View view, int i, long l) {
		HomeCinemaList.openCinemaAt(list, i);
		list.searchHistory.add(0, list.cinemas.get(i));
		if (list.searchHistory.size() > list.maxHistoryCount) {
			list.searchHistory.remove(list.searchHistory.size() -1);
		}
		SerializableUtil.save(list.searchHistory, "searchhistory");	
	}
}
