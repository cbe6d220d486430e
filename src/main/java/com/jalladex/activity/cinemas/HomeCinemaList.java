/*
 * Shows the cinemas of the current city, or of one chosen movie, as a filterable list with search
 * history, an ad banner and a Baidu map panel of markers. onResume asks cinemaRequest for the
 * cinema list and adLoader for banner ads; results come back through the request callback and
 * onMessage, and the fetched cinemas stay in cinemaRequest.listing.cinemas. filterCinemas copies
 * the entries that match the three filter selections into the shared cinemas list,
 * sortCinemasByDistance orders it by distance from LocationInfo, and updateCinemaList moves
 * favorites to the front and refreshes the adapter or shows the empty state. resetFilterItems must
 * run before filtering or the empty-state path, because it creates the three selections they read;
 * loadIntentData calls it from onCreate.
 */
package com.jalladex.activity.cinemas;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.InfoWindow.OnInfoWindowClickListener;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;
import com.jalladex.activity.HomePageActiviy;
import com.jalladex.activity.LeyingTicketApp;
import com.jalladex.activity.MapActiviy;
import com.jalladex.activity.R;
import com.jalladex.activity.citylist.CityList;
import com.jalladex.activity.citylist.ClearEditText;
import com.jalladex.adapter.CinemaListAdapter;
import com.jalladex.adapter.MoviesAdPagerAdapter;
import com.jalladex.model.Cinema;
import com.jalladex.model.CinemaSelection;
import com.jalladex.model.LocationInfo;
import com.jalladex.model.SelectItem;
import com.jalladex.utils.AppState;
import com.jalladex.utils.AppTheme;
import com.jalladex.utils.DpUtils;
import com.jalladex.utils.GeoUtil;
import com.jalladex.utils.LogUtil;
import com.jalladex.utils.SerializableUtil;
import com.jalladex.utils.StringUtils;
import com.jalladex.utils.ToastUtil;
import com.jalladex.utils.http.BaseRequest;
import com.jalladex.utils.request.AdLoader;
import com.jalladex.utils.request.CardListRequest;
import com.jalladex.widget.MyViewPager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

/**
 * Activity that is also the click listener for the title headers, filter tabs and map buttons;
 * onClick picks the action by view id and passes any unmatched id to the base class tab handling.
 */
public class HomeCinemaList extends HomePageActiviy implements View.OnClickListener {
	/**
	 * True when the intent carries "selectCinemaMovie". It switches the headers, the movie id sent
	 * in requests, the ad position code, the banner adapter and what back does.
	 */
	private boolean fromMovie;
	/**
	 * Set only when fromMovie is true, and read only under that flag; a later intent without the
	 * extra leaves the old value in place.
	 */
	private CinemaSelection movieSelection;
	/**
	 * Taken from the BrandCode extra when one is present; otherwise it keeps its previous value
	 * across new intents.
	 */
	String brandCode;
	/**
	 * Filled by showSearchHistory from the serialized "searchhistory" object; it becomes an empty
	 * list when the stored value is null or cannot be read.
	 */
	ArrayList<Cinema> searchHistory;
	HistoryAdapter historyAdapter;
	ArrayList<Cinema> searchResults;
	com.jalladex.activity.cinemas.CinemaListAdapter searchAdapter;

	int maxItems = 10;
	/**
	 * Filtered and sorted list shown by the list adapter and used for map markers. filterCinemas
	 * rebuilds it from cinemaRequest.listing.cinemas, so reordering it lasts only until the next
	 * filter pass.
	 */
	ArrayList<Cinema> cinemas;
	ListView cinemaListView;
	CinemaListAdapter cinemaListAdapter;
	
	/**
	 * Index 0 of each filter list is a default entry with an empty code, which filterCinemas
	 * treats as no restriction. resetFilterItems keeps that entry and drops the rest.
	 */
	private ArrayList<SelectItem> districtItems;
	private ArrayList<SelectItem> areaItems;
	private ArrayList<SelectItem> specialItems;

	/**
	 * These stay null until resetFilterItems first runs. After that they always point at an entry
	 * of the matching list or at a caller's earlier pick.
	 */
	SelectItem selectedDistrict;
	SelectItem selectedArea;
	SelectItem selectedSpecial;
		
	private LinearLayout filterBar;	
	private TextView  districtLabel;
	private ImageView districtIcon;
	private TextView areaLabel;
	private ImageView areaIcon;
	private TextView specialLabel;
	private ImageView specialIcon;
	
	LinearLayout filterPanel;
	ListView filterList;
	/**
	 * selectedFilter holds the view id of the open filter tab and is 0 while no panel is open;
	 * panelVisible tells showFilterPanel whether a second tap should close the panel.
	 */
	private boolean panelVisible;
	private int selectedFilter;
	private ImageButton filterCloseButton;
	
	/**
	 * Comma-split ids read from preferences on every resume, or null when none are stored;
	 * filterCinemas marks matching cinemas so updateCinemaList can move them to the front.
	 */
	private String[] favoriteCinemaIds;
	
	ImageButton mapToggleButton;
	
	private RelativeLayout movieHeader;
	private RelativeLayout cityHeader;
	private TextView movieTitle;
	private TextView cityText;
	private RelativeLayout cityLocationLayout;
	RelativeLayout listHeaderLayout;
	
	RelativeLayout listPanel;
	TextView locationText;
	ImageButton refreshButton;
	Animation loadingAnimation;	
	RelativeLayout bottomPanel;
	private ImageView searchOpenButton;
	ListView historyList;
	TextView searchHintText;
	private TextView clearSearchText;
	ClearEditText searchEdit;
	LinearLayout searchLayout;
	
	TextView historyEmptyText;
	private RelativeLayout emptyClickArea;
	LinearLayout historyLayout;
	
	MapView mapView;
	BaiduMap baiduMap;
	ArrayList<Marker> markers;
	InfoWindow infoWindow;
	OnInfoWindowClickListener infoWindowClickListener = null;
	Marker selectedMarker;
	
	private int pendingCount = 0;
	
	private int offsetPx = 65;
	
	View infoWindowView;
	TextView cinemaNameText;
	TextView cinemaAddressText;
	TextView cinemaPhoneText;
	TextView cinemaDistanceText;
	LinearLayout infoWindowActions;

	LocationClient mapLocationClient;
	LocationReceiver locationReceiver;
	
	RelativeLayout mapPanel;

	private ImageView locateButton;
	private ImageView zoomInButton;
	private ImageView zoomOutButton;

	private RelativeLayout mapOverlay;
	private RelativeLayout rootLayout;
	/**
	 * With this false, bannerPager is never looked up, and every use of it is guarded by the same
	 * flag.
	 */
	private boolean hasBanner = true;
	private MyViewPager bannerPager;
	int mapWidth;
	int mapHeight;
	int topHeight;
	int bottomHeight;
	/**
	 * Both at zero means no marker has been seen yet; initCinemaOverlay seeds them from the first
	 * cinema with non-zero coordinates and does not reset them between calls.
	 */
	double minLatitude = 0.0;
	double maxLongitude = 0.0;
	/**
	 * Used by sortCinemasByDistance only after each cinema's sortIndex has been filled.
	 */
	Comparator<Cinema> distanceComparator = new DistanceComparator(this);
	private CardListRequest cinemaRequest = new CinemaListCallback(this, this);
	
	private RelativeLayout bannerLayout;
	private LinearLayout dotContainer;
	/**
	 * Holds the banner pager position, not a dot index. It is -1 until the banner is built, and
	 * selectDot reduces it modulo adLoader.adCount.
	 */
	int currentDot = -1;
	ImageView[] dots;
	BannerAdLoader adLoader = new BannerAdLoader(this, this);

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before bindRefreshViews, findViews and the lookups below, which
		// all search this content view.
		setContentView(R.layout.fragment_homecinemalist);
		TAG = "HomeCinemaList";
		LogUtil.logError(TAG + "-->>onCreate", "start time:" + System.currentTimeMillis());
		
		bindRefreshViews();
		// 设置默认选中的导航条目
		selectedTab = 2;
		findViews();
		rootLayout = (RelativeLayout) findViewById(R.id.cinema_root);
		mapPanel = (RelativeLayout) findViewById(R.id.cinema_map_panel);
		mapView = (MapView) findViewById(R.id.cinema_map_view);
		locateButton = (ImageView) findViewById(R.id.cinema_map_locate_button);
		zoomInButton = (ImageView) findViewById(R.id.cinema_map_zoomin);
		zoomOutButton = (ImageView) findViewById(R.id.cinema_map_zoomout);
		mapOverlay = (RelativeLayout) findViewById(R.id.cinema_map_overlay);
		initInfoWindowView();

		dotContainer = (LinearLayout) findViewById(R.id.cinemalist_banner_points);
		historyLayout = (LinearLayout) findViewById(R.id.cinemalist_list_layout);
		historyList = (ListView) findViewById(R.id.cinemalist_search_list);
		searchHintText = (TextView) findViewById(R.id.cinemalist_empty_still);
		clearSearchText = (TextView) findViewById(R.id.cinemalist_search_cancel);
		searchEdit = (ClearEditText) findViewById(R.id.cinemalist_search_clearedit);
		
		historyEmptyText = (TextView) findViewById(R.id.cinemalist_empty_text);
		searchLayout = (LinearLayout) findViewById(R.id.cinemalist_list_empty);
		emptyClickArea= (RelativeLayout) findViewById(R.id.cinemalist_empty);
		searchOpenButton = (ImageView) findViewById(R.id.cinemalist_title_search);
		
		emptyClickArea.setOnClickListener(new EmptyClickListener(this));
		clearSearchText.setOnClickListener(new SearchClearClickListener(this));
		searchEdit.setEditableListener(new  SearchTextWatcher(this));
		searchOpenButton.setOnClickListener(new  SearchOpenClickListener(this));
		bottomPanel = (RelativeLayout) findViewById(R.id.cinema_list_panel);
		cinemaListView = (ListView) findViewById(R.id.cinemalist_cinemas);
		
		bannerLayout = (RelativeLayout)findViewById(R.id.cinemalist_movie_adlayout);
		// The pager is fetched only when the banner is enabled, so bannerPager stays null
		// otherwise.
		if (hasBanner) {
			bannerPager = (MyViewPager) findViewById(R.id.banner_vp);
		}
		filterBar = (LinearLayout) findViewById(R.id.cinemalist_state_bar);
		districtLabel = (TextView) findViewById(R.id.cinemalist_area_label);
		districtIcon = (ImageView) findViewById(R.id.cinemalist_area_icon);
		areaLabel = (TextView) findViewById(R.id.cinemalist_brand_label);
		areaIcon = (ImageView) findViewById(R.id.cinemalist_brand_icon);
		specialLabel = (TextView) findViewById(R.id.cinemalist_special_label);
		specialIcon = (ImageView) findViewById(R.id.cinemalist_special_icon);
		
		filterPanel = (LinearLayout) findViewById(R.id.cinemalist_filter_panel);
		filterList = (ListView) findViewById(R.id.cinemalist_filter_list);
		filterCloseButton = (ImageButton) findViewById(R.id.cinemalist_filter_close);
		filterCloseButton.setOnClickListener(new HomeCinemaClickListener(this));
		mapToggleButton = (ImageButton) findViewById(R.id.cinemalist_maptoggle);

		movieHeader = (RelativeLayout) findViewById(R.id.cinem_title_movie);
		cityHeader = (RelativeLayout) findViewById(R.id.cinem_title_city);
		movieTitle = (TextView) findViewById(R.id.cinemalist_title);
		cityText = (TextView) findViewById(R.id.cinemalist_city);
		
		cityLocationLayout = (RelativeLayout)findViewById(R.id.cinemalist_location);
		listHeaderLayout = (RelativeLayout) findViewById(R.id.cinemalist_list_header);
		
		listPanel = (RelativeLayout) findViewById(R.id.cinemalist_panel);
		locationText = (TextView) findViewById(R.id.cinemalist_location_value);
		refreshButton = (ImageButton) findViewById(R.id.cinemalist_location_refresh);
		refreshButton.setOnClickListener(new LocationRetryClickListener(this));
		// The list panel stays hidden until updateCinemaList has a non-empty result, and the map
		// panel stays hidden until the map toggle opens it.
		listPanel.setVisibility(View.GONE);
		
		mapToggleButton.setOnClickListener(new MapPanelToggleListener(this));
		mapPanel.setVisibility(View.GONE);
		
        locateButton.setOnClickListener(this);
        zoomInButton.setOnClickListener(this);
        zoomOutButton.setOnClickListener(this);
        mapOverlay.setOnClickListener(this);

		markers = new ArrayList<Marker>();
		baiduMap = mapView.getMap();
		// The built-in zoom controls are hidden because zoomInButton and zoomOutButton drive
		// zoomMap instead.
		mapView.showZoomControls(false);

		baiduMap.setOnMarkerClickListener(new MarkerClickListener(this));
		baiduMap.setOnMapClickListener(new MapClickListener(this));
		baiduMap.setOnMapStatusChangeListener(new MapStatusListener(this));
		// Pixel heights of the bottom bar and top bar. For example, at a density of 2.0 they come
		// to 100 px and 90 px; initCinemaOverlay checks that both are positive.
		bottomHeight = DpUtils.dpToPx(this, 50.0f);
		topHeight = DpUtils.dpToPx(this, 45.0f);
		LogUtil.logError(TAG, "topHeight=" + topHeight + " bottomHeight= " + bottomHeight);

		// Both lists must exist before loadIntentData and onResume run, because filterCinemas and
		// the adapters use them in place.
		cinemas = new ArrayList<Cinema>();
		searchHistory = new ArrayList<Cinema>();
		// Runs after every view lookup because it toggles header visibility and calls
		// resetFilterItems.
		loadIntentData();
	}

	@Override
	public void onDestroy() {
		// 退出时销毁定位
		baiduMap.setMyLocationEnabled(false);
		// baiduMap came from mapView.getMap(), so its location layer is switched off first and the
		// map view is torn down before the base class finishes.
		mapView.onDestroy();
		mapView = null;
		super.onDestroy();
	}

	// 影院筛选条件面板
	private void showFilterPanel(int id, TextView label, ImageView icon ,ArrayList<SelectItem> items, SelectItem selectedItem) {
		// Tapping the tab that is already open closes the panel. Tapping a different tab while a
		// panel is open switches the contents in place without closing.
		if (panelVisible) {
			if (selectedFilter == id) {
				hideFilterPanel();
				return;
			} else {
				panelVisible = true;
				selectedFilter = id;
			}
		} else {
			panelVisible = true;
			selectedFilter = id;
		}
		// All three tabs are returned to the unselected look first, so only the chosen tab ends up
		// highlighted.
		resetFilterColors();
		label.setTextColor(AppTheme.colorText);
		icon.setBackgroundResource(R.drawable.click_up);
		filterPanel.setVisibility(View.VISIBLE);
		filterList.setVisibility(View.VISIBLE);
		filterCloseButton.setVisibility(View.VISIBLE);
		// A new adapter is built on every open so the current selection for this tab is the one
		// marked.
		com.jalladex.adapter.SelectableItemAdapter listAdapter = new com.jalladex.adapter.SelectableItemAdapter(context,
				items, selectedItem);
		filterList.setAdapter(listAdapter);
		// The listener gets the tab id, its list and its label, so the chosen item updates the
		// matching selection and label text.
		filterList.setOnItemClickListener(new FilterItemClickListener(this, id, items, label));
	}

	void openCinemaPage(Cinema cinema) {
		LogUtil.logError(TAG, " brand_code = " + cinema.city);
		Intent intent = new Intent(this, CinemaMovieShowList.class);
		if (fromMovie) {
			// A movie id is sent only in movie mode, so the next screen can tell a single-movie
			// list from a full cinema schedule.
			intent.putExtra("movieId", movieSelection.movieId);
		}
		intent.putExtra("cinemaId", cinema.id);
		intent.putExtra(CinemaMovieShowList.extraKeyFirst, cinema.showNum);
		intent.putExtra(CinemaMovieShowList.extraKeySecond, cinema.remainNum);
		// The brand_code extra carries cinema.city, the same field filterCinemas compares with the
		// brand filter code.
		intent.putExtra("brand_code", cinema.city);
		// Passes the OrderForm value from the incoming intent (default 2) on to the next screen.
		intent.putExtra("OrderForm", state);
		startActivity(intent);
	}

	void openCinemaAt(int position) {
		// Position must index the filtered, sorted cinemas list, so callers need an adapter that
		// is backed by that same list.
		openCinemaPage(cinemas.get(position));
	}

	// 切换广告页时更新指示点
	void selectDot(int position) {
		// dots stays null until a banner with more than one ad is built. Pager positions are
		// reduced modulo adCount; with 3 ads, position 451 selects dot 1.
		if (dots != null) {
			dots[position % adLoader.adCount].setBackgroundResource(R.drawable.banner_point_select);
			// Clears the previous dot. When both the new and the previous position are 0, that
			// clear would undo the dot just selected, so it is selected again.
			if (currentDot != -1) {
				dots[currentDot % adLoader.adCount].setBackgroundResource(R.drawable.banner_point_normal);
				if (position == 0 && currentDot == 0) {
					dots[currentDot % adLoader.adCount].setBackgroundResource(R.drawable.banner_point_select);
				}
			}
			currentDot = position;
		}
	}

	// 在地图上标出影院并调整显示范围
	void initCinemaOverlay() {
		BitmapDescriptorFactory.fromResource(R.drawable.cinema_marker);
		if (cinemas != null && cinemas.size() > 0) {
			// The map overlays and the markers list are cleared together so markers only ever
			// holds what is on the map.
			baiduMap.clear();
			markers.clear();
			LatLngBounds.Builder builder = new LatLngBounds.Builder();
			for (int i = 0; i < cinemas.size(); i++) {
				BitmapDescriptor icon = BitmapDescriptorFactory.fromResource(R.drawable.cinema_marker);
				Cinema item = cinemas.get(i);
				// Cinemas with a zero coordinate get no marker, so markers can be shorter than
				// cinemas and the two lists' indexes can differ.
				if (item.longitude != 0.0 && item.latitude != 0.0) {
					if (minLatitude == 0.0 && maxLongitude == 0.0) {
						minLatitude = item.longitude;
						maxLongitude = item.latitude;
					} else {
						if (minLatitude > item.longitude) {
							LogUtil.logError(TAG, "lat = " + minLatitude + "  " + item.longitude);
							minLatitude = item.longitude;
						}
						if (maxLongitude < item.latitude) {
							LogUtil.logError(TAG, "lng = " + maxLongitude + "  " + item.latitude);
							maxLongitude = item.latitude;
						}
					}
					// LatLng takes latitude first. LocationInfo keeps the latitude under longitude,
					// so the locate button passes LocationInfo.longitude first.
					LatLng point = new LatLng(item.latitude, item.longitude);
					// The z-index is the cinema's index in cinemas, which keeps that index on the
					// marker even when earlier cinemas were skipped.
					MarkerOptions options = new MarkerOptions().position(point).icon(icon).zIndex(i);
					Marker marker = (Marker) baiduMap.addOverlay(options);
					markers.add(marker);
					builder.include(marker.getPosition());
				}
			}
			builder.build().getCenter();
			// The heights are positive after onCreate, so the first branch normally runs and fits
			// the bounds without sizes. The fallback fits them to the full screen.
			if (topHeight > 0 && bottomHeight > 0) {
				mapWidth = DpUtils.screenWidth;
				// Only logged. For example, a 1920 px screen minus 90 and 100 gives 1730.
				mapHeight = DpUtils.screenHeight - topHeight - bottomHeight;
				LogUtil.logError("initCinemaOverlay",
						"Width=" + mapWidth + " Height=" + mapHeight + " = " + baiduMap.getMapStatus().zoom);
				MapStatusUpdate u = MapStatusUpdateFactory.newLatLngBounds(builder.build());
				baiduMap.animateMapStatus(u);
			} else {
				MapStatusUpdate u = MapStatusUpdateFactory.newLatLngBounds(builder.build(),
						DpUtils.screenWidth, DpUtils.screenHeight);
				baiduMap.animateMapStatus(u);
			}
		} else {
			// With no cinemas, all markers are removed and the camera is left where it is.
			baiduMap.clear();
			markers.clear();
		}
	}

	// 显示搜索历史, 没有历史时显示影院列表
	@SuppressWarnings("unchecked")
	void showSearchHistory() {
		historyEmptyText.setVisibility(View.GONE);
		try {
			// The stored object is cast without a check; a wrong type or a failed read is caught
			// below and treated as empty history.
			searchHistory = (ArrayList<Cinema>) SerializableUtil.readObject("searchhistory");
			if (searchHistory == null) {
				searchHistory = new ArrayList<Cinema>();
			}
		} catch (Exception e) {
			e.printStackTrace();
			searchHistory = new ArrayList<Cinema>();
		}
		LogUtil.logError(TAG, "size = " + searchHistory);
		if (searchHistory != null && searchHistory.size() > 0) {
			historyAdapter = new HistoryAdapter(context, searchHistory);
			historyList.setAdapter(historyAdapter);
			historyLayout.setVisibility(View.VISIBLE);
			historyList.setOnItemClickListener(new HistoryItemClickListener(this));
		} else {
			// With no history, the search list shows every cinema currently in cinemas, but only
			// once the main list adapter exists.
			if (cinemaListAdapter != null) {
				historyList.setAdapter(new CinemaListAdapter(context, cinemas));
			}
			// The plain cinema list gets its own click listener, because its rows hold list
			// cinemas rather than history entries.
			historyList.setOnItemClickListener(new SearchCinemaClickListener(this));
		}
	}

	final void initInfoWindowView() {
		LogUtil.logError(TAG, "initMapPopupView----");
		infoWindowView = LayoutInflater.from(this).inflate(R.layout.cinemalist_popup_main, null);
		cinemaNameText = (TextView) infoWindowView.findViewById(R.id.tv_cinema_name);
		cinemaAddressText = (TextView) infoWindowView.findViewById(R.id.tv_cinema_add);
		cinemaPhoneText = (TextView) infoWindowView.findViewById(R.id.txtPhone);
		cinemaDistanceText = (TextView) infoWindowView.findViewById(R.id.txtDriverDisTime);
		infoWindowActions = (LinearLayout) infoWindowView.findViewById(R.id.cinemalist_popup_line);
		
	}

	// the price row may have been hidden for the previous marker's cinema
	void resetSelection() {
		infoWindowActions.setVisibility(View.VISIBLE);
	}

	void showNoCinemaFound(BaseRequest request) {
		 stopRefresh();
		 // The three selections must be non-null here; loadIntentData guarantees that by calling
		 // resetFilterItems first.
		 LogUtil.logDebug("dataEmptyFailure", "selectDistrict.code:" + selectedDistrict.code);
		 LogUtil.logDebug("dataEmptyFailure", "selectDrand.code:" + selectedArea.code);
		 LogUtil.logDebug("dataEmptyFailure", "selectSpecial.code:" + selectedSpecial.code);
		 
		 if(selectedDistrict.code.equals("") && selectedArea.code.equals("") && selectedSpecial.code.equals("")){
			 showErrorViewHidingRefresh("没有找到符合的影院", "",R.drawable.error_picture_no_cinema, request);  
		 }else{
			 showErrorViewHidingRefresh("没有找到符合的影院", "",R.drawable.error_picture_no_cinema, request);
		 }
		 
		 // Both panels are hidden so only the error view shows; updateCinemaList shows them again
		 // when a later result is non-empty.
		 listPanel.setVisibility(View.GONE);
		 bottomPanel.setVisibility(View.GONE);
		
	}

	final void sortCinemasByDistance() {
		// Both coordinates must be non-zero to count as a location fix; without a fix the order is
		// left as it is but favorites are still moved up.
		if (LocationInfo.longitude != 0 && LocationInfo.latitude != 0) {
			for (Cinema item : cinemas) {
				// The distance is truncated to whole units into sortIndex. LocationInfo.longitude
				// is passed in the latitude slot, following the convention noted in
				// initCinemaOverlay.
				int distance = (int)GeoUtil.calculateDistance(
						item.latitude, item.longitude, LocationInfo.longitude, LocationInfo.latitude);
				item.sortIndex = distance;
			}
			Collections.sort(cinemas, distanceComparator);
			updateCinemaList();
		}else {
			LogUtil.logError(TAG, "getCinemaListForDistance  coordinate = 0");
			updateCinemaList();
		}
	}
	
	final void hideFilterPanel() {
		resetFilterColors();
		filterPanel.setVisibility(View.GONE);
		filterList.setVisibility(View.GONE);
		filterCloseButton.setVisibility(View.GONE);
		panelVisible = false;
		// Resetting to 0 makes the next tab tap open a panel rather than close one.
		selectedFilter = 0;
	}
	
	void updateCinemaList(){
		// 收藏的影院移到列表最前面
		ArrayList<Cinema> coupons = null;
		// Walking backward lets remove(i) shift only items already visited. For example, [A, F1,
		// B, F2] collects coupons as [F2, F1].
		for (int i = cinemas.size() - 1; i >= 0; i--) {
			Cinema item = cinemas.get(i);
			if (item.hasCoupon) {
				cinemas.remove(i);
				if (coupons == null) {
					coupons = new ArrayList<Cinema>();
				}
				coupons.add(item);
				LogUtil.logDebug("getCinemaListForFavorites", "remove id:" + item.id);
			}
		}
		
		if (coupons != null) {
			// Inserting each one at index 0 reverses the collected order back again: F2 then F1
			// gives [F1, F2, A, B], so favorites keep their relative order.
			for (int i = 0; i < coupons.size(); i++) {
				Cinema item = coupons.get(i);
				cinemas.add(0, item);
			}
		}
		
		// Before the list adapter exists nothing is displayed; the list is only reordered in
		// place.
		if (cinemaListAdapter != null) {
			// 通知数据更新
			cinemaListAdapter.notifyDataSetChanged();
			// An empty result after filtering shows the no-cinema error view, which gets
			// cinemaRequest so a retry can re-run it.
			if (cinemas.size() == 0) {
				showNoCinemaFound(cinemaRequest);
			} else {
				hideLoading();
				listPanel.setVisibility(View.VISIBLE);
				bottomPanel.setVisibility(View.VISIBLE);
			}
		}
		
	}

	private void resetFilterColors() {
		districtLabel.setTextColor(AppTheme.colorSecondary);
		districtIcon.setBackgroundResource(R.drawable.click_down);
		areaLabel.setTextColor(AppTheme.colorSecondary);
		areaIcon.setBackgroundResource(R.drawable.click_down);
		specialLabel.setTextColor(AppTheme.colorSecondary);
		specialIcon.setBackgroundResource(R.drawable.click_down);
	}

	void resetFilterItems(ArrayList<SelectItem> districtList, ArrayList<SelectItem> areaList,
			ArrayList<SelectItem> specialList) {
		// The first call creates all three lists, each with its default entry, and selects those
		// defaults.
		if (districtItems == null) {
			districtItems = new ArrayList<SelectItem>();
			areaItems = new ArrayList<SelectItem>();
			specialItems = new ArrayList<SelectItem>();
			SelectItem defaultLocation = new SelectItem();
			defaultLocation.code = "";
			defaultLocation.name = getString(R.string.cinema_location_default);
			districtItems.add(defaultLocation);
			selectedDistrict = defaultLocation;
			SelectItem defaultArea = new SelectItem();
			defaultArea.code = "";
			defaultArea.name = getString(R.string.cinema_brand_default);
			areaItems.add(defaultArea);
			selectedArea = defaultArea;
			SelectItem defaultSpecial = new SelectItem();
			defaultSpecial.code = "";
			defaultSpecial.name = getString(R.string.cinema_special_default);
			specialItems.add(defaultSpecial);
			selectedSpecial = defaultSpecial;
		} else {
			// Later calls remove every entry above index 0 (the loop stops at i > 0), so the
			// default entry survives each reset.
			for (int i = districtItems.size() - 1; i > 0; i--) {
				districtItems.remove(i);
			}
			for (int i = areaItems.size() - 1; i > 0; i--) {
				areaItems.remove(i);
			}
			for (int i = specialItems.size() - 1; i > 0; i--) {
				specialItems.remove(i);
			}
		}
		// A null list resets that filter to its default. A non-null list leaves the current
		// selection object as it was.
		if (districtList != null) {
			for (SelectItem item : districtList) {
				districtItems.add(item);
			}
		} else {
			selectedDistrict = districtItems.get(0);
		}
		if (areaList != null) {
			for (SelectItem item : areaList) {
				areaItems.add(item);
			}
		} else {
			selectedArea = areaItems.get(0);
		}
		if (specialList != null) {
			for (SelectItem item : specialList) {
				specialItems.add(item);
			}
		} else {
			selectedSpecial = specialItems.get(0);
		}
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Replacing the stored intent lets loadIntentData read the new extras; otherwise getIntent
		// would still return the intent that started the activity.
		setIntent(intent);
		LogUtil.logError(TAG + "-->>onNewIntent", "start time:" + System.currentTimeMillis());
		loadIntentData();

	}

	
	private void loadIntentData() {
		
		if (getIntent().hasExtra("selectCinemaMovie")) {
			movieSelection = (CinemaSelection) getIntent().getSerializableExtra("selectCinemaMovie");
			fromMovie = true;
		} else {
			// movieSelection is not cleared here; the false flag is what keeps it from being read.
			fromMovie = false;
		}
		LogUtil.logError(TAG, "brandCode = " + getIntent().hasExtra("BrandCode"));
		if (getIntent().hasExtra("BrandCode")) {
			brandCode = getIntent().getStringExtra("BrandCode");
			LogUtil.logError(TAG, "brandCode = " + brandCode);
		}
		if (getIntent().hasExtra("OrderForm")) {
			// OrderForm defaults to 2 whether the extra is missing or holds no int, and
			// openCinemaPage forwards it.
			state = getIntent().getIntExtra("OrderForm", 2);
		} else {
			state = 2;
		}

		if (fromMovie) {
			movieHeader.setVisibility(View.VISIBLE);
			movieTitle.setText(movieSelection.movieName);
			cityHeader.setVisibility(View.GONE);
			cityLocationLayout.setVisibility(View.GONE);
			listHeaderLayout.setVisibility(View.GONE);
		} else {
			movieHeader.setVisibility(View.GONE);
			cityHeader.setVisibility(View.VISIBLE);
			cityLocationLayout.setVisibility(View.VISIBLE);
			listHeaderLayout.setVisibility(View.VISIBLE);
			// A layout listener is added each time a city-mode intent arrives, including through
			// onNewIntent.
			listHeaderLayout.getViewTreeObserver().addOnGlobalLayoutListener(new LayoutReadyListener(this));
		}
		// All three filters go back to their defaults on every new intent.
		resetFilterItems(null, null, null);
		loadingAnimation = AnimationUtils.loadAnimation(this, R.anim.tip_refresh);
		LinearInterpolator lirInterpolator = new LinearInterpolator();
		// A linear interpolator makes the refresh animation run at a constant rate; case 3 of
		// onMessage clears it from refreshButton.
		loadingAnimation.setInterpolator(lirInterpolator);
	} 

	@Override
	public void onResume() {
		// The map is resumed before the base class, mirroring onPause, which pauses it first.
		mapView.onResume();
		super.onResume();

		selectedTab = 2;
		highlightSelectedTab();
		if (hasBanner) {
			bannerPager.startAutoScroll();
		}
		if (fromMovie) {
			if (shouldRefresh()) {
				cinemaRequest.requestCinemaList(AppState.currentUser.id, movieSelection.movieId, "0");
				// Movie mode requests ad position "9" and city mode "8", matching the codes the
				// banner adapter gets in onMessage.
				adLoader.requestAds("9", AppState.currentUser.id);
				// Parameters are set by requestCinemaList first; this call then fetches from the
				// network and caches the reply.
				cinemaRequest.requestNetworkThenCache();
			}
		} else {
			// A city change is found by comparing the label with the current user's name, and it
			// forces a reload even when shouldRefresh says no.
			if (shouldRefresh() || !cityText.getText().toString().equals(AppState.currentUser.name)) {
				if(!cityText.getText().toString().equals(AppState.currentUser.name)){ //城市发生变化，则重置筛选条件
					resetFilterItems(null, null, null);
				}
				cinemaRequest.requestCinemaList(AppState.currentUser.id, "", "0");
				adLoader.requestAds("8", AppState.currentUser.id);
				cinemaRequest.requestNetworkThenCache();
			}			
		}
		// The label is updated only after the comparison above, so that check always sees the
		// previous city.
		cityText.setText(AppState.currentUser.name);

		// Shows the stored location text unless it is empty or equals the failure marker "定位失败";
		// in those cases the default no-location string is shown.
		if (!StringUtils.isEmpty(LocationInfo.locationFailedText) && !LocationInfo.locationFailedText.equals("定位失败")) {
			locationText.setText(LocationInfo.locationFailedText);
		} else {
			locationText.setText(getString(R.string.cinema_location_no));
		}
		
		// Favorites are read again on each resume so changes made on other screens affect the
		// order right away.
		String cinemaid = LeyingTicketApp.getLoginPrefs().getString("SHARE_FAVORITES_CINEMAS");
		if (StringUtils.isNotEmpty(cinemaid)) {
			favoriteCinemaIds = cinemaid.split(",");
		} else {
			favoriteCinemaIds = null;
		}
		// When data is already loaded, the filters and sort are re-applied locally without waiting
		// for the network.
		if (cinemaListAdapter != null) {
			filterCinemas(selectedDistrict, selectedArea, selectedSpecial);
			sortCinemasByDistance();
		}
	}
	
	public void filterCinemas(SelectItem selectArea, SelectItem selectBrand, SelectItem selectSpecial) {
		// cinemas is cleared and the labels updated even when nothing was fetched, so an empty
		// listing gives an empty list.
		cinemas.clear();
		districtLabel.setText(selectArea.name);
		areaLabel.setText(selectBrand.name);
		specialLabel.setText(selectSpecial.name);
		if(cinemaRequest.listing.cinemas.size() == 0){
			return;
		}
		for (Cinema cinema : cinemaRequest.listing.cinemas) {
			// hasCoupon is recomputed on every pass, so a cinema that is no longer a favorite
			// loses its front position.
			cinema.hasCoupon = false;
			if (favoriteCinemaIds != null) {
				for(int i = 0; i < favoriteCinemaIds.length; i++){
					if (cinema.id.equals(favoriteCinemaIds[i])) {
						cinema.hasCoupon = true;
						break;
					}
				}
			}
			
			// An empty code means no restriction. The district filter matches cinema.district, and
			// the brand filter matches cinema.city.
			if (selectArea.code.equals("") || cinema.district.equals(selectArea.code)) {
				if (selectBrand.code.equals("") || cinema.city.equals(selectBrand.code)) {
					// 判断是否需要过滤
					if (!selectSpecial.code.equals("")) {
						boolean match = false;
						String[] others = cinema.features;
						for (String fea : others) {
							if (fea.equals(selectSpecial.code)) {
								match = true;
								break;
							}
						}
						if (!match) {
							continue;
						}
					}
					cinemas.add(cinema);
				}
			}
		}
	}
	
	@Override
	public void onBackPressed() {
		// Back closes layers in a fixed order: search, then map, then filter panel. Only after
		// those does it leave the screen.
		if (searchLayout.getVisibility() == View.VISIBLE) {
			searchEdit.setText("");
			searchLayout.setVisibility(View.GONE);
		} else if (mapPanel.getVisibility() == View.VISIBLE) {
			// Shrinks the map to nothing around its top-right corner: pivot type 1 is relative to
			// self, and pivots 1 and 0 are the right and top edges.
			ScaleAnimation anim =  new ScaleAnimation(1.0f, 0f, 1.0f, 0f, 1, 1, 1, 0);
			anim.setDuration(800);
			mapPanel.startAnimation(anim);
			// The panel is hidden after the same 800 ms, because the scale animation does not
			// change visibility itself.
			mapPanel.postDelayed(new HidePanelRunnable(this), 800);		
		} else if (panelVisible) {
			hideFilterPanel();
		} else if (fromMovie) {
			finish();
		} else {
			super.onBackPressed();
		}
	}

	@Override
	public void onClick(View paramView) {
		if (paramView.getId() == R.id.cinemalist_area) {
			showFilterPanel(R.id.cinemalist_area, districtLabel,districtIcon,districtItems,selectedDistrict);
		} else if (paramView.getId() == R.id.cinemalist_brand) {
			showFilterPanel(R.id.cinemalist_brand, areaLabel,areaIcon,areaItems,selectedArea);
		} else if (paramView.getId() == R.id.cinemalist_special) {
			showFilterPanel(R.id.cinemalist_special, specialLabel,specialIcon,specialItems,selectedSpecial);
		} else if (paramView.getId() == R.id.cinem_title_city) {
			startActivity(new Intent(this, CityList.class));
			overridePendingTransition(R.anim.unflod_in, R.anim.unflod_out);
		} else if (paramView.getId() == R.id.cinem_title_movie) {
			finish();
		} else  {			
			// Map button ids also land here and go to onTabClicked before the switch below handles
			// them.
			onTabClicked(paramView);
		}

		switch (paramView.getId()) {
		case R.id.cinema_map_locate_button:
			// 开启定位图层
			baiduMap.setMyLocationEnabled(true);
			// 定位初始化
			if (mapLocationClient != null) {
				// Any earlier client is stopped so only one location client delivers to a
				// receiver.
				mapLocationClient.stop();
			}
			mapLocationClient = new LocationClient(this);
			locationReceiver = new LocationReceiver(this);
			mapLocationClient.registerLocationListener(locationReceiver); // 注册监听函数

			// 通过LocationClientOption设置LocationClient相关参数
			LocationClientOption option = new LocationClientOption();
			option.setOpenGps(true);// 打开gps
			// "bd09ll" asks for Baidu-system latitude and longitude, so fixes line up with this
			// map's coordinates.
			option.setCoorType("bd09ll"); // 坐标类型
			option.setIsNeedAddress(true);
			mapLocationClient.setLocOption(option);
			// 开始定位
			mapLocationClient.start();
			// Centers at once on the last known LocationInfo values (longitude slot first, per the
			// convention); the new fix arrives later through LocationReceiver.
			MapStatusUpdate u = MapStatusUpdateFactory.newLatLng(new LatLng(LocationInfo.longitude, LocationInfo.latitude));
			baiduMap.animateMapStatus(u);
			break;
		case R.id.cinema_map_zoomin:
			zoomMap(true);
			break;
		case R.id.cinema_map_zoomout:
			zoomMap(false);
			break;
		default:
			break;
		}
	}

	private void zoomMap(boolean plus) {
		// Zoom moves one level per tap; for example, 12 becomes 13 on zoom in. At the limit a
		// toast is shown and the map is unchanged.
		float zoomLevel = baiduMap.getMapStatus().zoom;
		float maxZoomLevel = baiduMap.getMaxZoomLevel();
		float minZoomLevel = baiduMap.getMinZoomLevel();
		LogUtil.logError("", "zoomLevel = " + zoomLevel + " minLevel=" + minZoomLevel + " maxLevel=" + maxZoomLevel);
		if (plus) {
			if (zoomLevel < maxZoomLevel) {
				zoomLevel++;
			} else  {
				ToastUtil.showToast("已放大到最大级别");
				return;
			}
		} else {
			if (zoomLevel > minZoomLevel) {
				zoomLevel--;
			} else {
				ToastUtil.showToast("已缩小到最小级别");
				return;
			}
		}
		MapStatusUpdate u = MapStatusUpdateFactory.zoomTo(zoomLevel);
		baiduMap.animateMapStatus(u);
	}

	@Override
	public void onMessage(Message paramMessage) {
		switch (paramMessage.what) {
		case 100:
			// Message 100 starts the ad load; message 101 follows with the loaded ads.
			adLoader.loadAds();
			break;
		case 101:
			if (hasBanner) {
				// With no ads the banner area is hidden and the pager is not set up.
				if(adLoader.ads == null || adLoader.ads.size() <= 0){
					bannerLayout.setVisibility(View.GONE);
					return;
				}
				
				if (fromMovie) {
					bannerPager.setAdapter(new MoviesAdPagerAdapter(adLoader.ads, this, 9));
				} else { 
					bannerPager.setAdapter(new MoviesAdPagerAdapter(adLoader.ads, this, 8));
				}				

				dotContainer.removeAllViews();
				// A single ad gets no indicator dots; two or more get one dot each, with the first
				// selected.
				if (adLoader == null || adLoader.adCount != 1){					
					dots = new ImageView[adLoader.adCount];
					LogUtil.logError(TAG, "relayCount dats size = " + dots.length);
					for (int i = 0; i < adLoader.adCount; i++) {
						ImageView dot = new ImageView(this);
						dots[i] = dot;
						dots[i].setEnabled(true);
						dots[i].setTag(Integer.valueOf(i));
						if (i == 0) {
							dots[0].setBackgroundResource(R.drawable.banner_point_select);
						} else {
							dots[i].setBackgroundResource(R.drawable.banner_point_normal);
						}
						LinearLayout.LayoutParams pointParam = new LinearLayout.LayoutParams(
								ViewGroup.LayoutParams.WRAP_CONTENT, 
								ViewGroup.LayoutParams.WRAP_CONTENT);
						pointParam.gravity = Gravity.CENTER_VERTICAL;
						pointParam.setMargins(0, 0, 20, 0); // 设置间距
						dot.setLayoutParams(pointParam);
						dotContainer.addView(dot);
					}
				}
				bannerLayout.setVisibility(View.VISIBLE);
				// Starting far into the pager lets it scroll both ways. With 4 ads it starts at
				// 600, which is 0 modulo 4, so the first ad shows and currentDot 0 matches it.
				bannerPager.setCurrentItem(adLoader.ads.size() * 150);
				currentDot = 0;					
				bannerPager.setOnPageChangeListener(new CinemaPageChangeListener(this));
				bannerPager.startAutoScroll();
			}
			break;
		case 102:
			// 将数据传递给地图选择影院
			Intent intent = new Intent(this, MapActiviy.class);
			// Sends the filtered, sorted cinemas, not the full fetched listing, to the map screen.
			intent.putExtra("CinemaList", cinemas);
			if (fromMovie) {
				intent.putExtra("movieId", movieSelection.movieId);
			}
			intent.putExtra("OrderForm", state);
			
			startActivity(intent);
			
			break;
		case 3:
			// Message 3 reports a location update: it refreshes the location text, re-sorts by the
			// new position and stops the refresh button animation.
			if (!StringUtils.isEmpty(LocationInfo.locationFailedText) && !LocationInfo.locationFailedText.equals("定位失败")) {
				locationText.setText(LocationInfo.locationFailedText);
			} else {
				locationText.setText(getString(R.string.cinema_location_no));
			}
			sortCinemasByDistance();
			refreshButton.clearAnimation();
			break;
		default:
			super.onMessage(paramMessage);
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	public void onPause() {
		// The map is paused before the base class, mirroring onResume.
		mapView.onPause();
		super.onPause();
	}

	@Override
	public final void onPullRefresh() {
		// 重新请求影院数据
		this.cinemaRequest.requestNetwork();
	}
}
