/*
 * Shows the movies a cinema plays, one day at a time. onCreate reads the CinemaInfo passed in the
 * CINEMA_INFO intent extra, binds the views and calls loadMovies, which sends a MovieData request
 * for that cinema's id. On success, loadData copies MovieData.dates into dateList, lays them out
 * as a single row of date buttons and posts a message with what 0 to the MovieHandler. selectDate
 * then shows the MovieData.moviesByDate entry for the chosen index. Failures show the network
 * error layout, which carries a retry click listener.
 */
package com.jalladex.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.jalladex.NetworkActiviy;
import com.jalladex.R;
import com.jalladex.adapter.DateAdapter;
import com.jalladex.adapter.MovieListAdapter;
import com.jalladex.common.AppState;
import com.jalladex.model.CinemaInfo;
import com.jalladex.model.DateItem;
import com.jalladex.net.request.MovieData;

import java.util.ArrayList;
import java.util.List;

public class SelectMovies extends NetworkActiviy {
	private Button cinemaDetailButton;
	private TextView cinemaTitleText;
	private DateAdapter dateAdapter;
	/**
	 * Guards loadData: it is set to 0 before each request, and loadData does its work only while
	 * it is 0.
	 */
	private int loadState = 0;
	private LinearLayout.LayoutParams gridLayoutParams;
	private MovieData movieData;
	LinearLayout networkLayout;
	private ImageView networkImage;
	private TextView networkTextView;
	private TextView networkTipText;
	CinemaInfo cinemaInfo;
	GridView timeGrid;
	private HorizontalScrollView imageScrollView;
	MovieListAdapter movieAdapter;
	ListView movieList;
	/**
	 * Index of the highlighted date, also copied into AppState.selectedDateIndex whenever a date
	 * is selected.
	 */
	int selectedIndex = 0;
	/**
	 * Dates copied from MovieData.dates; selectDate uses the same index into this list and into
	 * MovieData.moviesByDate.
	 */
	ArrayList dateList = new ArrayList();
	private Handler handler = new MovieHandler(this);

	// 选中某一天并显示当天的影片列表
	static void selectDate(SelectMovies movies, int position) {
		// Does nothing unless dates are loaded and the date at position is non-null, and position
		// must still be below dateList.size(). Each grid child gets the selected or normal
		// background. A fresh adapter over that day's movies then replaces the old one while the
		// list is hidden.
		if (movies.dateList.size() > 0
				&& ((DateItem) movies.dateList.get(position)).getDate() != null) {
			movies.selectedIndex = position;
			AppState.selectedDateIndex = movies.selectedIndex;
			log("22222", String.valueOf(movies.selectedIndex));
			for (int i = 0; i < movies.timeGrid.getCount(); i++) {
				View child = movies.timeGrid.getChildAt(i);
				if (i == position) {
					movies.movieList.setVisibility(View.INVISIBLE);
					child.setBackgroundResource(R.drawable.btn_1004_s);
				} else {
					child.setBackgroundResource(R.drawable.btn_1004);
				}
			}
			movies.movieList.setVisibility(View.INVISIBLE);
			ListView listView = movies.movieList;
			movies.movieAdapter = new MovieListAdapter(movies,
					(List) MovieData.moviesByDate.get(movies.selectedIndex));
			movies.movieAdapter.notifyDataSetChanged();
			listView.setAdapter(movies.movieAdapter);
			movies.movieList.setVisibility(View.VISIBLE);
		}
	}

	final void loadMovies() {
		// Resets the state and hides the list before the request, so loadData will repopulate and
		// the stale movie list stays hidden meanwhile.
		this.loadState = 0;
		this.movieList.setVisibility(View.INVISIBLE);
		this.movieData = new MovieData(this.cinemaInfo.getCinemaId());
		sendRequest(this.movieData);
	}

	@Override
	protected final void loadData() {
		// super.loadData runs first, then networkOk decides between building the date row and
		// showing the error view.
		super.loadData();
		if (this.loadState == 0) {
			if (this.networkOk) {
				this.networkLayout.setVisibility(View.GONE);
				this.dateAdapter = null;
				// 载入"时间"
				ArrayList preDateList = MovieData.dates;
				int size = preDateList.size();
				for (int i = 0; i < size; i++) {
					this.dateList.add((DateItem) preDateList.get(i));
				}
				this.dateAdapter = new DateAdapter(this, this.dateList);
				// The grid width is count times item width and the column count equals the date
				// count, so all dates sit in one row. Example: 5 dates of item width 120 give a
				// grid 600 wide with 5 columns.
				this.gridLayoutParams.width = (this.dateAdapter.getCount() * this.dateAdapter
						.getItemWidth());
				this.timeGrid.setNumColumns(this.dateAdapter.getCount());
				this.timeGrid.setAdapter(this.dateAdapter);
				this.timeGrid
						.setOnItemClickListener(new GridItemClickListener(this));

				// The handler receives message 0 only after the date row and its click listener
				// are in place.
				Message localMessage = new Message();
				localMessage.what = 0;
				this.handler.sendMessage(localMessage);
			} else {
				showNetworkErrorView(this.networkLayout, this.networkImage,
						this.networkTextView, this.networkTipText);
				return;
			}
		}
	}

	@Override
	protected final void showLoadError() {
		super.showLoadError();
		showNetworkErrorView(this.networkLayout, this.networkImage,
				this.networkTextView, this.networkTipText);
	}

	@Override
	public void onBackPressed() {
		// The back event is tracked before leaving, and tracking state is cleared after
		// super.onBackPressed.
		AppState.trackEvent(this, "LYEventCinemaMovie", "LYEventCinemaMovieBack");
		super.onBackPressed();
		AppState.clearTrack();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.selectmovies);
		AppState.pageType = 1;
		this.loadState = 0;
		// Without an intent no views are bound and nothing is loaded.
		if (getIntent() != null) {
			this.cinemaInfo = (CinemaInfo) getIntent().getSerializableExtra(
					"CINEMA_INFO");
			this.cinemaDetailButton = (Button) findViewById(R.id.btn_cinema_detail);
			this.imageScrollView = ((HorizontalScrollView) findViewById(R.id.scrollImageView));
			this.timeGrid = ((GridView) findViewById(R.id.gv_movieTime));
			this.gridLayoutParams = ((LinearLayout.LayoutParams) this.timeGrid
					.getLayoutParams());
			this.movieList = (ListView) findViewById(R.id.listmovie);
			this.movieList.setDivider(null);
			this.cinemaTitleText = ((TextView) findViewById(R.id.yingyuantitle));
			this.cinemaTitleText.setText(this.cinemaInfo.getName());
			this.networkLayout = ((LinearLayout) findViewById(R.id.network_lay));
			this.networkImage = ((ImageView) findViewById(R.id.img_network));
			this.networkTextView = ((TextView) findViewById(R.id.network));
			this.networkTipText = ((TextView) findViewById(R.id.network_tip));
			this.networkLayout
					.setOnClickListener(new NetworkRetryClickListener(this));
			this.cinemaDetailButton
					.setOnClickListener(new CinemaDetailClickListener(this));
			this.movieList.setOnItemClickListener(new MovieItemClickListener(
					this));
			loadMovies();
		}
	}

	protected void onPause() {
		super.onPause();
	}

	protected void onDestroy() {
		super.onDestroy();
	}

	protected void onResume() {
		super.onResume();
	}
}
