/*
 * Opens the seat map for a tapped show: the tapped position indexes the fragment's cinemas list,
 * and the chosen CinemaMovieShow is passed to SeatMapActivity with a fixed OrderForm value of 4,
 * started from the fragment.
 */
package com.jalladex.activity.quickbuy;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.jalladex.activity.seatmap.SeatMapActivity;
import com.jalladex.model.CinemaMovieShow;

final class CinemaShowClickListener implements AdapterView.OnItemClickListener {

	CinemaShowClickListener(QuickBuy_CinemaShowFragment cinemaShowFragment) {
		this.fragment = cinemaShowFragment;
	}

	final QuickBuy_CinemaShowFragment fragment;
	@Override
	public final void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
		// The cast assumes that cinemas holds CinemaMovieShow items in the same order as the
		// adapter rows.
		CinemaMovieShow cinemaMovieShow = (CinemaMovieShow) fragment.cinemas.get(position);
		Intent intent = new Intent(fragment.getActivity(), SeatMapActivity.class);
		intent.putExtra("CinemaMovieShow", cinemaMovieShow);
		intent.putExtra("OrderForm", 4);
		this.fragment.startActivity(intent);
	}

}
