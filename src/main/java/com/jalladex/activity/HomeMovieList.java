/*
 * Home screen activity that shows hot and upcoming movie lists for the configured city, each with
 * its own banner flow of adverts. The three request objects (hot movies, upcoming movies, adverts)
 * are pointed at the current city in onResume and reloadCityData, but only the active tab's list
 * is actually requested. handleMessage2 reacts to numbered messages: banner setup, badge updates,
 * advert loading and deferred poster loading. Scroll positions from the scroll view drive lazy
 * poster loading for the rows of the active list. On the first resume it also compares the located
 * city with the configured one and may offer a one-time switch dialog.
 */
package com.jalladex.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.jalladex.R;
import com.jalladex.activity.citylist.CityList;
import com.jalladex.adapter.AdvertAdapter;
import com.jalladex.adapter.HomeMovieAdapter;
import com.jalladex.adapter.MovieViewHolder;
import com.jalladex.model.CinemaMovie;
import com.jalladex.model.City;
import com.jalladex.model.UserSession;
import com.jalladex.utils.AppConfig;
import com.jalladex.utils.LogUtil;
import com.jalladex.utils.StringUtils;
import com.jalladex.utils.UpdateState;
import com.jalladex.utils.net.BaseRequest;
import com.jalladex.utils.api.HotMovieRequest;
import com.jalladex.utils.api.PromotionAdvertRequest;
import com.jalladex.utils.api.UpcomingMovieRequest;
import com.jalladex.view.ScrollableLayoutPosition;
import com.jalladex.widget.HotListViewFlow;
import com.jalladex.widget.ListViewForScrollView;

import java.util.ArrayList;
import java.util.HashMap;

public class HomeMovieList extends HomePageActiviy implements
		ScrollableLayoutPosition, View.OnClickListener {
	Button refreshTabButton;
	LinearLayout promotionLayout;

	LinearLayout hotContainer;
	ListViewForScrollView hotMovieList;
	HomeMovieAdapter hotMovieAdapter;
	LinearLayout comingContainer;
	ListViewForScrollView comingMovieList;
	HomeMovieAdapter comingMovieAdapter;
	TextView cityNameText;
	HomeMovieList self;

	HotListViewFlow hotFlow;
	HotListViewFlow comingFlow;

	Button hotTabButton;
	/**
	 * Selects which list, presenter and scroll position every tab-dependent branch below uses;
	 * true means the hot tab.
	 */
	boolean isHotTab = true;
	/**
	 * Last scroll offset reported for each tab; onScrollPosition compares new offsets against
	 * these to detect slow or settled scrolling.
	 */
	int hotScrollPos = 0;
	int comingScrollPos = 0;

	private boolean locationChecked = false;
	/**
	 * Set when the detail screen is opened, so the next onResume forces a network reload instead
	 * of a cache-first load, then cleared.
	 */
	private boolean returnedFromDetail = false;
	City currentCity = null;

	HotMovieRequest hotPresenter = new MovieListCallback(this, this);
	UpcomingMovieRequest comingPresenter = new HomeMovieListLoadCallback(this,
			this);
	PromotionAdvertRequest homeData = new HomeMovieListFillCallback(this, this);

	private int itemPaddingPx;
	private int itemWidthPx;
	private int preloadCount = 6;

	private AdvertAdapter posterAdapter;

	private HashMap<String, String> requestParams = new HashMap<String, String>();

	/**
	 * Ends the pull-to-refresh animation before swapping in the empty view, so the spinner does
	 * not keep running over it; the request is handed on with it.
	 */
	void showNoLocalMovies(BaseRequest request) {
		refreshView.onRefreshComplete();
		showEmptyView("本地暂无影片", "", request);
	}

	/**
	 * Loads posters for adapter positions [pos_start, pos_end), using i both as the child index in
	 * the list and as the adapter position.
	 */
	private void loadPosters(ListViewForScrollView list, HomeMovieAdapter adapter, int pos_start,int pos_end) {
		for (int i = pos_start; i < pos_end; i++) {
			View v = list.getChildAt(i);
			// A missing child stops the loop and reposts message 103 with the stored scroll
			// offset; that message calls onScrollPosition again, and a zero offset difference
			// passes its threshold.
			if (v == null) {
				// the row is not laid out yet, retry later
				Message msg = new Message();
				msg.what = 103;
				if (isHotTab) {
					msg.obj = hotScrollPos;
				} else {
					msg.obj = comingScrollPos;
				}
				handler.sendMessageDelayed(msg, 200);
				break;
			}

			MovieViewHolder holder = (MovieViewHolder) v.getTag();
			CinemaMovie cinemaMovie = adapter.getMovie(i);
			LogUtil.logDebug(cinemaMovie.movieName, i + " movie_img_url:"
					+ cinemaMovie.movieImageUrl);
			// The poster image is bound to the row's holder view with the adapter's image options.
			com.b.a.b.f_2.a().a(cinemaMovie.movieImageUrl,
					holder.posterView, adapter.imageOptions);
		}
	}

	/**
	 * Picks the last city in the database whose name contains the located city name, then asks the
	 * user whether to switch; no dialog appears when nothing matches.
	 */
	private void checkLocationChange() {
		// prompt user to change city or not
		ArrayList<City> cities = loadCities(openDatabase());
		for (int i = 0; i < cities.size(); i++) {
			if (cities.get(i).name.contains(UserSession.currentCityName)) {
				currentCity = cities.get(i);
			}
		}

		if (currentCity != null) {
			String msg = "当前定位城市是" + UserSession.currentCityName + "，是否切换到"
					+ UserSession.currentCityName + "？";
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setMessage(msg);
			builder.setTitle("温馨提示");
			builder.setCancelable(false);
			// The confirm listener is attached to the negative button slot and the dismiss
			// listener to the positive slot, so the button positions follow that assignment rather
			// than the labels.
			builder.setNegativeButton("是", new HomeMovieListCityConfirmListener(
					this));
			builder.setPositiveButton("否", new HomeMovieListDismissListener(this));
			builder.show();
		}
	}

	/**
	 * Points all three requests at the configured city, fetches only the active tab from the
	 * network, and rewinds any visible banner flow to its first item.
	 */
	void reloadCityData() {
		// A null city id is only logged; the requests below still run with it.
		if (AppConfig.currentCity.id == null) {
			LogUtil.logError(tag, "AppCommon.myCity.id == null");
		}
		hotPresenter.loadHotMovies(AppConfig.currentCity.id);
		comingPresenter.loadHotMovies(AppConfig.currentCity.id);
		homeData.loadPromotionAdverts("7", AppConfig.currentCity.id);
		if (isHotTab) {
			hotPresenter.requestNetwork();
		} else {
			comingPresenter.requestNetwork();
		}
		cityNameText.setText(AppConfig.currentCity.name);
		if (hotFlow.getVisibility() == View.VISIBLE) {
			hotFlow.setSelection(0);
		}
		if (comingFlow.getVisibility() == View.VISIBLE) {
			comingFlow.setSelection(0);
		}
	}

	@Override
	public final void handleMessage2(Message msg) {
		switch (msg.what) {
		case 12: {
			updateBadges();
			break;
		}
		case 100: {
			homeData.requestCacheFirst();
			break;
		}
		// Builds or refreshes the hot tab's banner, and hides it when there are no adverts; 102
		// does the same for the upcoming tab.
		case 101: {
			LogUtil.logError(tag + " initAd_position",
					"size:" + homeData.advertList.size());
			if (homeData.advertList == null || homeData.advertList.size() <= 0) {
				hotFlow.setVisibility(View.GONE);
				break;
			}
			// One posterAdapter is shared by both banner flows; once it exists, later adverts only
			// trigger notifyDataSetChanged on the same instance.
			if (posterAdapter == null) {
				posterAdapter = new AdvertAdapter(this, homeData.advertList,
						7);
			} else {
				posterAdapter.notifyDataSetChanged();
			}
			hotFlow.setAdapter(posterAdapter);
			hotFlow.setItemCount(homeData.advertList.size());
			hotFlow.reloadItems();
			hotFlow.setSelection(0);
			hotFlow.startScroll();
			hotFlow.setVisibility(View.VISIBLE);
			break;
		}
		case 102: {
			if (homeData.advertList == null || homeData.advertList.size() <= 0) {
				comingFlow.setVisibility(View.GONE);
				break;
			}
			if (posterAdapter == null) {
				posterAdapter = new AdvertAdapter(this, homeData.advertList,
						7);
			} else {
				posterAdapter.notifyDataSetChanged();
			}
			comingFlow.setAdapter(posterAdapter);
			comingFlow.setItemCount(homeData.advertList.size());
			comingFlow.reloadItems();
			comingFlow.setSelection(0);
			comingFlow.startScroll();
			comingFlow.setVisibility(View.VISIBLE);
			break;
		}
		case 103: {
			// The offset arrives as the message object, which loadPosters set from the stored
			// scroll position.
			this.onScrollPosition(Integer.parseInt(msg.obj.toString()));
			break;
		}
		default:
			super.handleMessage2(msg);
			break;
		}
	}

	public final void openCinemaList(CinemaMovie cinemaMovie) {
		Intent intent = new Intent(this, HomeCinemaList.class);
		intent.putExtra("selectCinemaMovie", cinemaMovie);
		// Both navigation methods forward pendingCount, which onCreate sets to 1, as the
		// "OrderForm" extra.
		intent.putExtra("OrderForm", pendingCount);
		startActivity(intent);
	}

	public final void openMovieDetail(CinemaMovie cinemaMovie, boolean needCheck) {
		Intent intent = new Intent(this, MovieDetail.class);
		intent.putExtra("selectCinemaMovie", cinemaMovie);
		intent.putExtra("IsHotMovie", needCheck);
		intent.putExtra("ShowBuyBar", needCheck);
		intent.putExtra("OrderForm", pendingCount);
		startActivity(intent);
		// Flag is set after starting the activity so that coming back runs the network branch in
		// onResume.
		returnedFromDetail = true;
	}

	@Override
	public final void onScrollPosition(int position) {
		if (isHotTab) {
			if (hotMovieList == null) {
				return;
			}
			if (hotMovieList.getCount() == 0) {
				return;
			}

			// Posters load only when the offset moved less than 20 px since the last report, which
			// treats fast flings as not worth loading. Example: itemWidthPx 200, position 450,
			// preloadCount 7 gives rows 2 to 9, clipped to the list count.
			if (Math.abs(position - hotScrollPos) < 20) {
				int pos_start = position / itemWidthPx;
				int pos_end = pos_start + preloadCount;
				if (pos_end >= hotMovieList.getCount()) {
					pos_end = hotMovieList.getCount();
				}
				loadPosters(hotMovieList,hotMovieAdapter, pos_start, pos_end);
			}

			hotScrollPos = position;
		} else {
			if (comingMovieList == null) {
				return;
			}
			if (comingMovieList.getCount() == 0) {
				return;
			}

			if (Math.abs(position - comingScrollPos) < 20) {
				int pos_start = position / itemWidthPx;
				int pos_end = pos_start + preloadCount;
				if (pos_end >= comingMovieList.getCount()) {
					pos_end = comingMovieList.getCount();
				}
				loadPosters(comingMovieList,comingMovieAdapter, pos_start, pos_end);
			}
			comingScrollPos = position;
		}
	}

	@Override
	public final void onRefreshHook() {
		if (isHotTab) {
			hotPresenter.requestNetwork();
		} else {
			comingPresenter.requestNetwork();
		}
	}

	@Override
	public void onClick(View v) {
		// The city selector opens the city list; every other clicked view is treated as a tab
		// button.
		if (v.getId() == R.id.homepage_city_select_layout) {
			LogUtil.logDebug(tag, "City.name:" + AppConfig.currentCity.name);
			Intent intent = new Intent(this, CityList.class);
			startActivity(intent);
			overridePendingTransition(R.anim.zoom_enter, R.anim.push_up_out);
		} else {
			onTabClick(v);
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.homelist_movie);
		initRefreshView();

		currentTab = 1;
		tag = "HomeMovieList";
		self = HomeMovieList.this;

		initTabIcons();

		hotTabButton = (Button) findViewById(R.id.homepage_top_tab_hot_button);
		refreshTabButton = (Button) findViewById(R.id.homepage_top_tab_promotion_button);
		promotionLayout = (LinearLayout) findViewById(R.id.homepage_promotion_layout);

		hotContainer = (LinearLayout) findViewById(R.id.homepage_hot_container);
		hotMovieList = (ListViewForScrollView) findViewById(R.id.homepage_hot_movie_list_view);
		comingMovieList = (ListViewForScrollView) findViewById(R.id.homepage_coming_movie_list_view);
		comingContainer = (LinearLayout) findViewById(R.id.homepage_coming_container);
		hotFlow = (HotListViewFlow) findViewById(R.id.homepage_hot_movie_list_flow_view);
		comingFlow = (HotListViewFlow) findViewById(R.id.homepage_coming_movie_list_flow_view);
		// Each flow gets a type tag, its own view id and the shared scroll view as its scroll
		// listener.
		hotFlow.flowType = "hot";
		hotFlow.viewId = R.id.homepage_hot_movie_list_flow_view;
		hotFlow.scrollListener = scrollView;
		comingFlow.flowType = "coming";
		comingFlow.viewId = R.id.homepage_coming_movie_list_flow_view;
		comingFlow.scrollListener = scrollView;

		// Starts on the hot tab: the hot container is shown and the upcoming one hidden, matching
		// isHotTab's initial true.
		hotContainer.setVisibility(View.VISIBLE);
		comingContainer.setVisibility(View.GONE);

		hotTabButton.setOnClickListener(new HomeMovieListExpandListener(this));
		refreshTabButton
				.setOnClickListener(new HomeMovieListCollapseListener(this));

		cityNameText = (TextView) findViewById(R.id.homepage_city_name_text);

		itemPaddingPx = (int) getResources().getDimension(
				R.dimen.movie_pic_padding);
		itemWidthPx = (int) getResources().getDimension(
				R.dimen.homelist_single_movie_list_item_pic_width);
		// Rows that fit on one screen, plus one, using the poster width dimension as the row size.
		// Example: 1280 / 200 = 6, so preloadCount is 7.
		preloadCount = screenHeight / itemWidthPx + 1;

		// A forced or pending update posts message 14 after 200 ms; handleMessage2 passes it to
		// the base class.
		if (UpdateState.updateForced || UpdateState.updatePending) {
			Message msg = new Message();
			msg.what = 14;
			handler.sendMessageDelayed(msg, 200);
		}

		scrollView.setScrollListener(this);

		pendingCount = 1;

		StatService.onEvent(appContext, "LYEventHot", "LYEventHot");
	}

	@Override
	public void onResume() {
		// The tab index is set again on each resume, before the base class resumes.
		currentTab = 1;
		super.onResume();

		highlightTab();

		// While an update is pending, no list loading, city text update or location check happens
		// on resume.
		if (UpdateState.updatePending) {
			return;
		}

		// A reload happens when the base class reports a refresh is needed, when the shown city
		// name differs from the configured city, or after returning from detail.
		if (needsRefresh()
				|| !cityNameText.getText().toString()
						.equals(AppConfig.currentCity.name)
				|| returnedFromDetail) {
			if (returnedFromDetail) {
				hotPresenter.loadHotMovies(AppConfig.currentCity.id);
				comingPresenter.loadHotMovies(AppConfig.currentCity.id);
				homeData.loadPromotionAdverts("7", AppConfig.currentCity.id);
				if (isHotTab) {
					hotPresenter.requestNetwork();
				} else {
					comingPresenter.requestNetwork();
				}
				returnedFromDetail = false;
			} else {
				hotPresenter.loadHotMovies(AppConfig.currentCity.id);
				comingPresenter.loadHotMovies(AppConfig.currentCity.id);
				homeData.loadPromotionAdverts("7", AppConfig.currentCity.id);
				if (isHotTab) {
					hotPresenter.requestCacheFirst();
				} else {
					comingPresenter.requestCacheFirst();
				}
			}
		}

		cityNameText.setText(AppConfig.currentCity.name);

		// Message 11 is sent only when a session id exists; it falls through to the base class
		// handler.
		if (StringUtils.isNotEmpty(UserSession.sessionId)) {
			Message msg2 = new Message();
			msg2.what = 11;
			handler.sendMessage(msg2);
		}

		if (hotFlow.getVisibility() == View.VISIBLE) {
			hotFlow.setSelection(0);
		}
		if (comingFlow.getVisibility() == View.VISIBLE) {
			comingFlow.setSelection(0);
		}

		// The city-switch check runs at most once per activity instance, because locationChecked
		// is set whether or not a prompt was shown.
		if (!locationChecked) {
			if (StringUtils.isNotEmpty(UserSession.currentCityName)
					&& StringUtils.isNotEmpty(AppConfig.currentCity.name)
					&& !UserSession.currentCityName
							.equals(AppConfig.currentCity.name)) {
				checkLocationChange();
			}

			locationChecked = true;
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
	}
}
