/*
 * Shows the cinemas of the current city as a filterable list, either all cinemas or, when the
 * launching intent carries a movie, only those for that movie. A CinemaLoader fetches cinemas and
 * filter choices. On success the choices are merged behind fixed "all" entries, and the loaded
 * cinemas are filtered by district, brand and special tags into the shared cinemas list. That list
 * is then sorted by distance with favorites lifted to the top. The adapter wraps this same list,
 * so every filter or sort pass rewrites it in place and ends with a notify, while AdLoader results
 * reach the ad carousel through message 101.
 */
package com.jalladex.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalladex.R;
import com.jalladex.activity.citylist.CityList;
import com.jalladex.adapter.CinemaListAdapter;
import com.jalladex.adapter.FilterOptionAdapter;
import com.jalladex.adapter.HotAdListAdapter;
import com.jalladex.model.Cinema;
import com.jalladex.model.CinemaMovie;
import com.jalladex.model.FilterOption;
import com.jalladex.model.LocationState;
import com.jalladex.utils.AppSettings;
import com.jalladex.utils.GeoUtil;
import com.jalladex.utils.LogUtils;
import com.jalladex.utils.StringUtils;
import com.jalladex.utils.config.ApiConfig;
import com.jalladex.utils.task.ActionCallback;
import com.jalladex.utils.task.loader.AdLoader;
import com.jalladex.utils.task.loader.CinemaLoader;
import com.jalladex.widget.HotListViewFlow;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class HomeCinemaList extends HomePageActiviy implements View.OnClickListener {
	private RelativeLayout movieTitleLayout;
	private RelativeLayout cityLayout;
	private TextView movieTitleText;
	private TextView cityNameText;
	private TextView cityHintText;
	private RelativeLayout leftFilterLayout;
	private RelativeLayout rightFilterLayout;
	RelativeLayout listLayout;

	// 广告控件
	private RelativeLayout adLayout;
	private HotListViewFlow adFlow;
	private ImageView adImage;

	RelativeLayout emptyLayout;// 定位地址栏
	TextView emptyText;// 定位地址
	ImageButton refreshButton;

	ListView cinemaList;
	CinemaListAdapter cinemaAdapter;

	String brandCode;// 品牌Id
	CinemaMovie selectedMovie;// 当前选择的电影
	boolean movieMode;// 按照电影筛选模式,true：从电影入口进入，false：从影院入口进入

	private LinearLayout filterBar;

	private TextView districtText;
	private ImageView districtIcon;

	private TextView brandText;
	private ImageView brandIcon;

	private TextView specialText;
	private ImageView specialIcon;

	private LinearLayout filterPanel;
	private ListView filterList;
	private ImageButton closeFilterButton;

	/**
	 * Filtered, sorted list the cinema adapter displays; it is cleared and refilled in place
	 * rather than replaced, so the adapter built once in the loader callback keeps seeing current
	 * data.
	 */
	ArrayList<Cinema> cinemas;

	/**
	 * True while the filter panel is showing; back presses and a repeat tap on the open tab close
	 * it first.
	 */
	private boolean filterOpen;
	/**
	 * Holds the view id of the open filter tab, or 0 after the panel closes; the filter list click
	 * handler switches on it to know which selection to update.
	 */
	private int selectedTab;

	private ArrayList<FilterOption> districtOptions;
	private ArrayList<FilterOption> brandOptions;
	private ArrayList<FilterOption> specialOptions;

	/**
	 * Current choice per filter; each starts as the index-0 "all" entry whose code is empty, which
	 * filterCinemas treats as no constraint.
	 */
	FilterOption selectedDistrict;
	FilterOption selectedBrand;
	FilterOption selectedSpecial;

	/**
	 * Cinema codes split from a comma-separated preference on each resume; null when nothing is
	 * stored, which leaves every cinema unmarked.
	 */
	private String[] favoriteCodes;

	/**
	 * Spun on the refresh button while a location request runs; message 3 clears it.
	 */
	Animation loadingAnimation;

	private ImageButton backButton;

	// 距离排序
	Comparator<Cinema> distanceComparator = new Comparator<Cinema>() {
		public int compare(Cinema c1, Cinema c2) {
			return c1.distance - c2.distance;
		}

	};

	/**
	 * Loader callbacks drive the list screen: onStart shows the list area with a dialog, onSuccess
	 * rebuilds options and rows, and onFailure swaps in the empty state.
	 */
	private CinemaLoader cinemaLoader = new CinemaLoader(this) {

		@Override
		public void onStart() {
			if (emptyLayout.getVisibility() != View.GONE) {
				emptyLayout.setVisibility(View.GONE);
			}
			if (listLayout.getVisibility() != View.VISIBLE) {
				listLayout.setVisibility(View.VISIBLE);
			}
			loadingDialog.show();
		}

		@Override
		public void onSuccess(ArrayList<FilterOption> districtOptions, ArrayList<FilterOption> brandOptions, ArrayList<FilterOption> specialOptions) {
			loadingDialog.dismiss();
			// Options must be merged before filtering, since a null group resets its selection to
			// "all" and filterCinemas reads the selections.
			updateFilterOptions(districtOptions, brandOptions, specialOptions);
			filterCinemas(selectedDistrict, selectedBrand, selectedSpecial);
			// The adapter is created only on the first successful load; later loads reuse it
			// because it wraps the same cinemas list.
			if (cinemaAdapter == null) {
				cinemaAdapter = new CinemaListAdapter(HomeCinemaList.this, cinemas);
				cinemaList.setAdapter(cinemaAdapter);
				cinemaList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					public void onItemClick(AdapterView<?> adapterView, View view, int position, long rowId) {
						openCinema(position);
					}
				});
			}
			sortByDistance();
		}

		@Override
		public void onFailure(String error) {
			showEmptyState(this);
		}

		@Override
		public void onFinish() {

		}
	};

	/**
	 * Success and failure both route into message 101, so the carousel is shown when ads exist and
	 * hidden otherwise, even after an error.
	 */
	private AdLoader adLoader = new AdLoader(this) {
		@Override
		public void onStart() {

		}

		@Override
		public void onSuccess() {
			Message message = Message.obtain();
			message.what = 101;
			handleMessage(message);
		}

		@Override
		public void onFailure(String error) {
			Message message = Message.obtain();
			message.what = 101;
			handleMessage(message);
		}

		@Override
		public void onFinish() {

		}
	};

	/**
	 * Toggles the filter panel for one tab: a tap on a closed panel opens it, a tap on the tab
	 * already open closes it, and a tap on another tab switches the content. For example, with
	 * district open, tapping brand sets selectedTab to the brand id and refills the list with
	 * brandOptions.
	 */
	private void selectTab(int id, TextView text, ImageView icon, int barImageID, ArrayList<FilterOption> list, FilterOption selected) {

		if (!filterOpen) {
			filterOpen = true;
			this.selectedTab = id;
		} else {
			if (this.selectedTab == id) {
				closeFilterPanel();
				return;
			}
			filterOpen = true;
			selectedTab = id;
		}

		// Colors are reset on all three tabs first so that only the newly chosen tab shows the
		// highlighted state.
		resetFilterColors();
		text.setTextColor(AppSettings.selectedTextColor);
		icon.setBackgroundResource(2130837834);
		filterBar.setBackgroundResource(barImageID);
		filterPanel.setVisibility(View.VISIBLE);
		filterList.setVisibility(View.VISIBLE);
		closeFilterButton.setVisibility(View.VISIBLE);

		// The current choice is passed so the adapter can mark it; the list and selection are the
		// values at the moment the panel opens.
		FilterOptionAdapter adapter = new FilterOptionAdapter(context, list, selected);
		filterList.setAdapter(adapter);
		filterList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> adapterView, View view, int position, long rowId) {
				FilterOption all = null;
				switch (selectedTab) {
				case R.id.districtLayout:
					selectedDistrict = (FilterOption) filterList.getItemAtPosition(position);
					filterCinemas(selectedDistrict, selectedBrand, selectedSpecial);
					sortByDistance();
					break;
				case R.id.brandLayout:
					// Index 0 of the option list is the "all" entry; a picked item with the same
					// empty code is replaced by that exact object.
					all = brandOptions.get(0);
					selectedBrand = (FilterOption) filterList.getItemAtPosition(position);
					if (all.code.equals(selectedBrand.code)) {
						selectedBrand = all;
					}
					filterCinemas(selectedDistrict, selectedBrand, selectedSpecial);
					sortByDistance();
					break;
				case R.id.specialLayout:
					all = specialOptions.get(0);
					selectedSpecial = (FilterOption) filterList.getItemAtPosition(position);
					if (all.code.equals(selectedSpecial.code)) {
						selectedSpecial = all;
					}
					filterCinemas(selectedDistrict, selectedBrand, selectedSpecial);
					sortByDistance();
					break;
				}
				// Every pick closes the panel after refiltering and resorting.
				closeFilterPanel();

			}
		});
	}

	// 打开影院排期页面
	private void openCinema(int position) {
		// position indexes the filtered, sorted cinemas list, which is the list the adapter shows,
		// so the tapped row and the cinema match.
		Cinema cinema = cinemas.get(position);
		Intent intent = new Intent(this, CinemaMovieShowList.class);
		if (movieMode) {
			// The movie id travels only in movie mode; the order form value is forwarded in both
			// modes.
			intent.putExtra("movieId", selectedMovie.id);
		}
		intent.putExtra("cinemaId", cinema.code);
		intent.putExtra("OrderForm", orderForm);
		startActivity(intent);
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	public void onBackPressed() {
		// An open filter panel absorbs the back press; only a closed panel lets the screen be
		// left.
		if (filterOpen) {
			closeFilterPanel();
		} else {
			if (movieMode) {
				finish();
			} else {
				super.onBackPressed();

			}
		}
	}

	/**
	 * Hides the panel pieces and clears both the open flag and the tab id, so the next tab tap is
	 * treated as an opening tap.
	 */
	final void closeFilterPanel() {
		resetFilterColors();
		filterPanel.setVisibility(View.GONE);
		filterList.setVisibility(View.GONE);
		closeFilterButton.setVisibility(View.GONE);
		filterOpen = false;
		selectedTab = 0;
	}

	private void resetFilterColors() {
		districtText.setTextColor(AppSettings.normalTextColor);
		districtIcon.setBackgroundResource(2130837833);

		brandText.setTextColor(AppSettings.normalTextColor);
		brandIcon.setBackgroundResource(2130837833);

		specialText.setTextColor(AppSettings.normalTextColor);
		specialIcon.setBackgroundResource(2130837833);

		filterBar.setBackgroundResource(2130837838);
	}

	/**
	 * Rebuilds the three option lists while keeping their index-0 "all" entries. The first call
	 * creates the lists and selects each "all" entry. Later calls strip every item after index 0,
	 * walking from the end so removals don't shift pending indexes; a list of 5 loses indexes 4,
	 * 3, 2, 1. A null group resets its selection to "all", while a non-null group is appended and
	 * leaves the current selection untouched.
	 */
	private void updateFilterOptions(ArrayList<FilterOption> districtOptions, ArrayList<FilterOption> brandOptions, ArrayList<FilterOption> specialOptions) {
		if (this.districtOptions == null) {

			this.districtOptions = new ArrayList<FilterOption>();
			this.brandOptions = new ArrayList<FilterOption>();
			this.specialOptions = new ArrayList<FilterOption>();

			FilterOption all = new FilterOption();
			all.code = "";
			all.name = this.getString(2131427452);
			this.districtOptions.add(all);
			selectedDistrict = all;

			all = new FilterOption();
			all.code = "";
			all.name = this.getString(2131427453);
			this.brandOptions.add(all);
			selectedBrand = all;

			all = new FilterOption();
			all.code = "";
			all.name = this.getString(2131427454);
			this.specialOptions.add(all);
			selectedSpecial = all;

		} else {
			for (int i = this.districtOptions.size() - 1; i > 0; i--) {
				this.districtOptions.remove(i);
			}
			for (int i = this.brandOptions.size() - 1; i > 0; i--) {
				this.brandOptions.remove(i);
			}
			for (int i = this.specialOptions.size() - 1; i > 0; i--) {
				this.specialOptions.remove(i);
			}
		}
		if (districtOptions != null) {
			for (FilterOption filter : districtOptions) {
				this.districtOptions.add(filter);
			}
		} else {
			selectedDistrict = this.districtOptions.get(0);
		}
		if (brandOptions != null) {
			for (FilterOption filter : brandOptions) {
				this.brandOptions.add(filter);
			}
		} else {
			selectedBrand = this.brandOptions.get(0);
		}
		if (specialOptions != null) {
			for (FilterOption filter : specialOptions) {
				this.specialOptions.add(filter);
			}
		} else {
			selectedSpecial = this.specialOptions.get(0);
		}
	}

	/**
	 * Reads the mode, brand code and order form from the current intent, toggles the header views
	 * for the mode, and resets all filter selections. Runs from onCreate and again from
	 * onNewIntent.
	 */
	private void initFromIntent() {

		if (getIntent().hasExtra("selectCinemaMovie")) {
			selectedMovie = (CinemaMovie) this.getIntent().getSerializableExtra("selectCinemaMovie");
			movieMode = true;
		} else {
			movieMode = false;
		}
		if (getIntent().hasExtra("BrandCode")) {
			brandCode = this.getIntent().getStringExtra("BrandCode");
		}
		
		if (getIntent().hasExtra("OrderForm")) {
			// The order form is 2 whenever the extra is absent.
			orderForm = this.getIntent().getIntExtra("OrderForm", 2);
		} else {
			orderForm = 2;
		}

		if (movieMode) {
			movieTitleLayout.setVisibility(View.VISIBLE);
			movieTitleText.setVisibility(View.VISIBLE);
			movieTitleText.setText(selectedMovie.title);
			cityLayout.setVisibility(View.GONE);
			cityHintText.setVisibility(View.GONE);
			leftFilterLayout.setVisibility(View.GONE);
			rightFilterLayout.setVisibility(View.GONE);
		} else {
			movieTitleLayout.setVisibility(View.GONE);
			movieTitleText.setVisibility(View.GONE);
			cityLayout.setVisibility(View.VISIBLE);
			cityHintText.setVisibility(View.VISIBLE);
			leftFilterLayout.setVisibility(View.VISIBLE);
			rightFilterLayout.setVisibility(View.VISIBLE);
		}

		// Passing nulls keeps only the "all" entries and selects them, so a new intent starts
		// unfiltered.
		updateFilterOptions(null, null, null);

		// 加载动画
		loadingAnimation = AnimationUtils.loadAnimation(this, 2130968579);
		LinearInterpolator lin = new LinearInterpolator();
		loadingAnimation.setInterpolator(lin);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		initFromIntent();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(2130903114);
		logTag = "HomeCinemaList";
		initTitleBar();
		initBottomBar();

		// Every view is looked up here before initFromIntent runs at the end, because that method
		// changes their visibility.
		listLayout = (RelativeLayout) this.findViewById(R.id.listLayout);
		cinemaList = (ListView) this.findViewById(R.id.cinemaList);

		adLayout = (RelativeLayout) this.findViewById(R.id.adLayout);
		adFlow = (HotListViewFlow) this.findViewById(R.id.adFlow);
		// The carousel is given its own id, the shared ad parent and a key string for this screen
		// before any adapter is set.
		adFlow.viewId = R.id.adFlow;
		adFlow.parentView = adParent;
		adFlow.positionKey = "cinema_ad_position";
		adImage = (ImageView) this.findViewById(R.id.defaultAd);

		filterBar = (LinearLayout) this.findViewById(R.id.filterBar);
		districtText = (TextView) this.findViewById(R.id.districtText);
		districtIcon = (ImageView) this.findViewById(R.id.districtIcon);

		brandText = (TextView) this.findViewById(R.id.brandText);
		brandIcon = (ImageView) this.findViewById(R.id.brandIcon);

		specialText = (TextView) this.findViewById(R.id.specialText);
		specialIcon = (ImageView) this.findViewById(R.id.specialIcon);
		filterPanel = (LinearLayout) this.findViewById(R.id.filterPanel);

		filterList = (ListView) this.findViewById(R.id.filterList);
		closeFilterButton = (ImageButton) this.findViewById(R.id.closeFilterButton);
		closeFilterButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				closeFilterPanel();
			}
		});

		// 返回按钮事件
		backButton = (ImageButton) this.findViewById(R.id.backButton);
		backButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});

		movieTitleLayout = (RelativeLayout) this.findViewById(R.id.movieTitleLayout);
		movieTitleText = (TextView) this.findViewById(R.id.movieTitleText);

		cityLayout = (RelativeLayout) this.findViewById(R.id.cityLayout);
		cityNameText = (TextView) this.findViewById(R.id.cityNameText);
		cityNameText.setText(ApiConfig.cityName);
		cityHintText = (TextView) this.findViewById(R.id.cityHintText);

		leftFilterLayout = (RelativeLayout) this.findViewById(R.id.leftFilterLayout);
		rightFilterLayout = (RelativeLayout) this.findViewById(R.id.rightFilterLayout);

		emptyLayout = (RelativeLayout) this.findViewById(R.id.emptyLayout);
		emptyText = (TextView) this.findViewById(R.id.emptyText);
		refreshButton = (ImageButton) this.findViewById(R.id.refreshButton);
		// Refresh shows the last known address, or a fallback text when the address is empty or
		// equals the failure literal. It then spins the button and asks for a new location.
		refreshButton.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				if (!StringUtils.isEmpty(LocationState.address) && !LocationState.address.equals("定位失败")) {
					emptyText.setText(LocationState.address);
				} else {
					emptyText.setText(getString(2131427456));
				}

				v.startAnimation(loadingAnimation);
				LocationState.getLocation(HomeCinemaList.this);
			}
		});
		if (!StringUtils.isEmpty(LocationState.address) && !LocationState.address.equals("定位失败")) {
			emptyText.setText(LocationState.address);
		} else {
			emptyText.setText(getString(2131427456));
		}
		emptyLayout.setVisibility(View.GONE);

		// Created before initFromIntent and before any load, so filterCinemas always has a list to
		// clear.
		cinemas = new ArrayList<Cinema>();

		initFromIntent();

	}

	@Override
	public void onResume() {
		super.onResume();
		updateBottomBar();
		// Movie mode reloads only when needsReload says so; cinema mode also reloads when the city
		// shown differs from the configured city.
		if (movieMode) {
			// 读取影院列表-广告
			if (needsReload()) {
				cinemaLoader.setQuery(ApiConfig.cityCode, selectedMovie.id, "0");
				// The ad request type differs by mode, 9 for movie mode and 8 otherwise, matching
				// the value handed to HotAdListAdapter in message 101.
				adLoader.setRequest("9", ApiConfig.cityCode);
				cinemaLoader.load();
			}
		} else {
			if (needsReload() || !cityNameText.getText().toString().equals(ApiConfig.cityName)) {
				// A city change drops the old city's districts, brands and specials and resets the
				// selections before the new query.
				if (!cityNameText.getText().toString().equals(ApiConfig.cityName)) {
					updateFilterOptions(null, null, null);
				}
				// 读取影院列表-广告
				cinemaLoader.setQuery(ApiConfig.cityCode, "", "0");
				adLoader.setRequest("8", ApiConfig.cityCode);
				cinemaLoader.load();
			}
		}

		// Written after the comparison above, so that check sees the city shown before this
		// resume.
		cityNameText.setText(ApiConfig.cityName);

		// Favorites are reread on each resume so changes made on other screens show up on return.
		String codes = LeyingTicketApp.getPreferences().getValue("SHARE_FAVORITES_CINEMAS");
		if (StringUtils.isNotEmpty(codes)) {
			favoriteCodes = codes.split(",");
		} else {
			favoriteCodes = null;
		}

		// Refilters only once an adapter exists, meaning a load has already succeeded; before
		// that, the loader callback does this work.
		if (cinemaAdapter != null) {
			filterCinemas(selectedDistrict, selectedBrand, selectedSpecial);
			sortByDistance();
		}
	}

	@Override
	public void onClick(View v) {

		// Each filter tab passes its own option list and current choice. The city row opens the
		// city picker, the movie title closes the screen, and other views go to the base handler.
		if (v.getId() == R.id.districtLayout) {
			selectTab(R.id.districtLayout, districtText, districtIcon, 2130837835, districtOptions, selectedDistrict);
		} else if (v.getId() == R.id.brandLayout) {
			selectTab(R.id.brandLayout, brandText, brandIcon, 2130837836, brandOptions, selectedBrand);
		} else if (v.getId() == R.id.specialLayout) {
			selectTab(R.id.specialLayout, specialText, specialIcon, 2130837837, specialOptions, selectedSpecial);
		} else if (v.getId() == R.id.cityLayout) {
			Intent it = new Intent(this, CityList.class);
			startActivity(it);
			overridePendingTransition(2130968585, 2130968580);
		} else if (v.getId() == R.id.movieTitleLayout) {
			finish();
		}else{
			handleClick(v);
		}

	}

	@Override
	public final void handleMessage(Message msg) {
		Intent intent;
		switch (msg.what) {
		// Sent by the AdLoader callbacks; restarts the carousel at the first ad whenever new ads
		// arrive.
		case 101:
			if (adLoader.ads.size() > 0) {
				// 显示广告列表
				if (movieMode) {
					adFlow.setAdapter(new HotAdListAdapter(this, adLoader.ads, 9));
				} else {
					adFlow.setAdapter(new HotAdListAdapter(this, adLoader.ads, 8));
				}

				adFlow.setCount(adLoader.ads.size());
				adFlow.stopScroll();
				adFlow.setSelection(0);
				adFlow.startScroll();
				adLayout.setVisibility(View.VISIBLE);
			} else {
				adLayout.setVisibility(View.GONE);
			}
			break;
		// Updates the location text, recomputes distances with the newest coordinates and stops
		// the refresh spin.
		case 3:
			if (!StringUtils.isEmpty(LocationState.address) && !LocationState.address.equals("定位失败")) {
				emptyText.setText(LocationState.address);
			} else {
				emptyText.setText(getString(2131427456));
			}
			sortByDistance();
			refreshButton.clearAnimation();
			break;
		case 100:
			adLoader.load();
			break;
		// Opens the map with the cinemas currently in the filtered list, plus the movie id in
		// movie mode.
		case 102:

			intent = new Intent(HomeCinemaList.this, MapActiviy.class);

			intent.putExtra("CinemaList", cinemas);
			if (movieMode) {
				intent.putExtra("movieId", selectedMovie.id);
			}
			
			intent.putExtra("OrderForm",orderForm);
			startActivity(intent);
			break;
		default:
			super.handleMessage(msg);
			break;
		}
	}

	// 筛选影院
	public final void filterCinemas(FilterOption district, FilterOption brand, FilterOption special) {

		cinemas.clear();

		districtText.setText(district.name);
		brandText.setText(brand.name);
		specialText.setText(special.name);

		ArrayList<Cinema> cs = cinemaLoader.result.cinemas;
		if (cs.size() == 0) {
			return;
		}

		for (Cinema cinema : cs) {

			// The flag is reset before the check so an unfavorited cinema loses it, and it is set
			// on every loaded cinema, not only the kept ones.
			cinema.favorite = false;

			if (favoriteCodes != null) {
				for (int i = 0; i < favoriteCodes.length; i++) {
					if (cinema.code.equals(favoriteCodes[i])) {
						cinema.favorite = true;
						break;
					}
				}
			}

			if (!district.code.equals("") && !cinema.districtCode.equals(district.code)) {
				continue;
			}
			if (!brand.code.equals("") && !cinema.brandCode.equals(brand.code)) {
				continue;
			}
			if (!special.code.equals("")) {

				boolean existSpecial = false;

				for (String code : cinema.specialCodes) {
					if (code.equals(special.code)) {
						existSpecial = true;
						break;
					}
				}
				if (!existSpecial) {
					continue;
				}
			}
			cinemas.add(cinema);
		}
	}

	/**
	 * Delegates to cinemaLoader.reload; the result comes back through the same callbacks as a
	 * first load.
	 */
	@Override
	public final void onRefresh() {

		// 1、读取API数据
		// 读取影院列表
		cinemaLoader.reload();
	}

	/**
	 * Zero longitude or latitude is taken as no location: distances are left as they were and only
	 * favorites are lifted. Otherwise each shown cinema gets its distance truncated to an int
	 * before the ascending sort.
	 */
	public final void sortByDistance() {

		if (LocationState.longitude == 0 || LocationState.latitude == 0) {
			LogUtils.debug(logTag, "getCinemaListForDistance  coordinate = 0");
			moveFavoritesToTop();
			return;
		}
		// 计算距离
		for (Cinema cinema : cinemas) {
			cinema.distance = (int) GeoUtil.distance(cinema.longitude, cinema.latitude, LocationState.longitude, LocationState.latitude);
		}

		// 根据距离排序
		Collections.sort(cinemas, distanceComparator);
		moveFavoritesToTop();
	}

	// 防止在用户收藏过影院之后, 按距离排序, 失去优先位置
	private void moveFavoritesToTop() {
		// Moves favorites to the front while keeping their sorted order: scanning from the end
		// collects them in reverse, and inserting each at index 0 reverses them back. For [A*, B,
		// C*, D], the scan yields [C, A]; inserting C then A gives [A, C, B, D].
		ArrayList<Cinema> favorites = null;
		for (int i = cinemas.size() - 1; i >= 0; i--) {
			Cinema c = cinemas.get(i);
			if (c.favorite) {
				// 移走收藏影院
				cinemas.remove(i);
				// 收集
				if (favorites == null) {
					favorites = new ArrayList<Cinema>();
				}
				favorites.add(c);
				LogUtils.debug("getCinemaListForFavorites", "remove id:" + c.code);
			}
		}
		if (favorites != null) {
			for (int i = 0; i < favorites.size(); i++) {
				Cinema c = favorites.get(i);
				cinemas.add(0, c);
			}
		}
		// Without an adapter there is nothing to notify, so the empty and list views are left
		// alone before the first successful load.
		if (cinemaAdapter != null) {
			cinemaAdapter.notifyDataSetChanged();
			if (cinemas.size() == 0) {
				showEmptyState(cinemaLoader);
			} else {
				hideErrorView();
				emptyLayout.setVisibility(View.VISIBLE);
				listLayout.setVisibility(View.VISIBLE);
			}

		}
	}

	/**
	 * Used for load failures and for an empty filtered list. It dismisses the dialog, shows the
	 * error view with the given callback, and hides both the location bar and the list.
	 */
	private void showEmptyState(ActionCallback callback) {
		loadingDialog.dismiss();
		LogUtils.debug("dataEmptyFailure", "selectDistrict.code:" + selectedDistrict.code);
		LogUtils.debug("dataEmptyFailure", "selectDrand.code:" + selectedBrand.code);
		LogUtils.debug("dataEmptyFailure", "selectSpecial.code:" + selectedSpecial.code);
		if (selectedDistrict.code.equals("") && selectedBrand.code.equals("") && selectedSpecial.code.equals("")) {
			showErrorView("没有找到符合的影院", "", 2130837830, callback);
		} else {
			showErrorView("没有找到符合的影院", "", 2130837830, callback);
		}
		emptyLayout.setVisibility(View.GONE);
		listLayout.setVisibility(View.GONE);
	}
}
