package com.jalladex.activity.cinemas;

import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.jalladex.activity.R;
import com.jalladex.model.SelectItem;

import java.util.ArrayList;

/**
 * filterType is the id of the filter that was opened, and it decides whether district, brand or
 * special is set. An unmatched id still relabels the view and reapplies the current filters.
 */
final class FilterItemClickListener implements android.widget.AdapterView.OnItemClickListener {
	final HomeCinemaList list;
	final int filterType;
	final ArrayList items;
	final TextView label;
	
	FilterItemClickListener(HomeCinemaList list, int i, ArrayList arraylist, TextView textview) {
		this.list = list;
		filterType = i;
		items = arraylist;
		label = textview;
	}
	
	@Override
	public final void onItemClick(AdapterView<?> adapterview, View view, int i, long l) {
		if (filterType == R.id.cinemalist_area)
			list.selectedDistrict = (SelectItem)items.get(i);
		else if (filterType == R.id.cinemalist_brand)
			list.selectedArea = (SelectItem)items.get(i);
		else if (filterType == R.id.cinemalist_special)
			list.selectedSpecial = (SelectItem)items.get(i);
		label.setText(((SelectItem)items.get(i)).name);
		// All three selections are reapplied together before the list is redrawn and the panel
		// closed.
		list.filterCinemas(list.selectedDistrict, list.selectedArea, list.selectedSpecial);
		list.sortCinemasByDistance();
		list.hideFilterPanel();	
	}
}
