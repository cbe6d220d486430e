/*
 * Fragment showing one cinema's shows in a list. It inflates its view once in onCreate from the
 * QuickShowList argument and returns that same view from each onCreateView. Taps go to
 * CinemaItemClickListener, which reads the shows field.
 */
package com.jalladex.activity.quickbuy;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.jalladex.activity.R;
import com.jalladex.model.CinemaMovieShow;
import com.jalladex.adapter.MovieItemAdapter;

import java.util.ArrayList;

public class QuickBuy_CinemaShowFragment extends Fragment {

	private ListView listView;

	private MovieItemAdapter adapter;

	ArrayList<CinemaMovieShow> shows;

	private View rootView;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Log.v("devuser", "fragment1" + "-->onCreate()");
		// The pager is passed only to supply layout params (attach is false), so it must already
		// be in the activity's layout.
		rootView = getActivity().getLayoutInflater().inflate(
				R.layout.cinema_show_listview_item, (ViewGroup) getActivity()
						.findViewById(R.id.showViewPager), false);
		listView = (ListView) rootView.findViewById(R.id.cinemaShowListView);

		// Needs the QuickShowList argument set by CinemaLoadCallback; the unchecked cast assumes
		// an ArrayList of CinemaMovieShow was stored there.
		shows = (ArrayList<CinemaMovieShow>) getArguments()
				.get("QuickShowList");
		adapter = new MovieItemAdapter(getActivity(), shows);

		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new CinemaItemClickListener(this));

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The same view is reused whenever the view is recreated, so any earlier parent must
		// release it first; adding a view that still has a parent throws an IllegalStateException.
		ViewGroup parent = (ViewGroup) rootView.getParent();
		if (parent != null) {
			parent.removeView(rootView);
		}
		return rootView;
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onStop() {
		super.onStop();
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}
}
