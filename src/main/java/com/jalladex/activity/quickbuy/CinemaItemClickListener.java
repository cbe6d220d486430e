/*
 * Opens the seat map for a tapped show. The list position indexes the fragment's shows list, which
 * is the same list handed to the row adapter. The chosen show and an OrderForm value of 4 go to
 * SeatMapActivity as extras.
 */
package com.jalladex.activity.quickbuy;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.jalladex.activity.seatmap.SeatMapActivity;
import com.jalladex.model.CinemaMovieShow;

final class CinemaItemClickListener implements
		AdapterView.OnItemClickListener {

	final QuickBuy_CinemaShowFragment fragment;
	
	CinemaItemClickListener(QuickBuy_CinemaShowFragment m) {
		this.fragment = m;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view,
			int position, long id) {

		CinemaMovieShow cms = fragment.shows.get(position);

		Intent intent = new Intent(fragment.getActivity(), SeatMapActivity.class);
		intent.putExtra("CinemaMovieShow", cms);
		intent.putExtra("OrderForm", 4);
		fragment.startActivity(intent);
	}
}
