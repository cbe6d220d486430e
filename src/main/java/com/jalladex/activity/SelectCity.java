/*
 * Lets the user pick the current city from an expandable list grouped by the first letter of each
 * city's pinyin, with a letter index beside it. onCreate sends a CityDataSource request and shows
 * a provisional list built only from the hot city names. When the request succeeds, loadData
 * rebuilds the parallel groupTitles and groupItems lists from CityDataSource.cities, with the hot
 * group first. Tapping a child, or pressing back on a first start, leads into selectCity, which
 * updates AppState.currentCity and the stored preferences and then finishes the activity. The
 * letter view calls selectGroup to jump the list to a group.
 */
package com.jalladex.activity;

import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalladex.MainActivity;
import com.jalladex.NetworkActiviy;
import com.jalladex.R;
import com.jalladex.cinemacard.CinemasInTheCity;
import com.jalladex.common.AppState;
import com.jalladex.expandable.CityGroupListener;
import com.jalladex.expandable.CityListAdapter;
import com.jalladex.expandable.CustomExpandableListView;
import com.jalladex.expandable.CustomLetterView;
import com.jalladex.model.CityInfo;
import com.jalladex.net.Messages;
import com.jalladex.net.request.CityDataSource;
import com.jalladex.util.Logger;
import com.jalladex.util.NumberUtil;

import java.util.ArrayList;
import java.util.Collections;

public class SelectCity extends NetworkActiviy implements ExpandableListView.OnChildClickListener,
		ExpandableListView.OnGroupCollapseListener, CityGroupListener {
	/**
	 * Preference value read in onCreate. When it fails NumberUtil.isValid, the GPS-city row is
	 * hidden and pressing back chooses a city automatically.
	 */
	private String firstStartFlag;
	private RelativeLayout gpsCityLayout;
	private CustomExpandableListView cityList;
	private CityListAdapter adapter;
	/**
	 * Group headers and their child lists are kept as parallel lists: index i of groupTitles
	 * labels the list at index i of groupItems, and both the adapter and the letter view read
	 * them.
	 */
	private ArrayList groupTitles = new ArrayList();
	private ArrayList groupItems = new ArrayList();
	TextView nowCityGpsText;
	private RelativeLayout allCityLayout;
	private String[] cityNames;
	private String[] cityPinyins;
	private CustomLetterView letterView;
	private CityDataSource cityDataSource;
	/**
	 * Hot cities in the order they appear in the hot group; loadData keeps only those whose name
	 * exactly matches a loaded city.
	 */
	private String[] hotCityNames = { "北京市", "上海市", "广州市", "深圳市", "成都市", "重庆市",
			"武汉市", "杭州市", "南京市", "天津市", "西安市" };
	private ArrayList hotCityList = new ArrayList();

	@Override
	public final void selectGroup(int paramInt) {
		this.cityList.setSelectedGroup(paramInt);
	}

	/**
	 * Searches CityDataSource.cities in order for an exact name match and returns its upper-cased
	 * pinyin. It returns "" when the name is invalid, the list is empty or no city matches.
	 */
	static String getCityPinyin(String paramString) {
		int i = CityDataSource.cities.size();
		if (NumberUtil.isValid(paramString)) {
			if (i > 0) {
				for (int j = 0; j < i; j++) {
					CityInfo localCityInfo = (CityInfo) CityDataSource.cities
							.get(j);
					if (paramString.equals(localCityInfo.getName())) {
						return localCityInfo.getPinyin().toUpperCase();
					}
				}
			}
		}
		return "";
	}

	/**
	 * Maps the hot group title to a string whose first character is a lowercase "r". City initials
	 * are upper-cased, so the first city after the hot group always opens a new letter group.
	 * Invalid titles become "".
	 */
	private static String toPinyinGroup(String paramString) {
		if (NumberUtil.isValid(paramString)) {
			if (paramString.equals("热门")) {
				paramString = "re men";
			}
		} else {
			paramString = "";
		}
		return paramString;
	}

	private void selectCity(String selectCityName) {
		MainActivity.preferences.put("SHARE_FIRST_START",
				"SHARE_FIRST_START2.4.8");
		Logger.log("select city", "selectCityName:"+selectCityName);
		// Only a different city is applied, and a chosen name that contains the current name
		// counts as the same city. The loop takes the first city in CityDataSource.cities whose
		// name is a substring of the chosen name. If none matches, nothing changes, but the
		// activity still finishes.
		if ((AppState.currentCity.getName() == null)
				|| (AppState.currentCity.getName().length() == 0)
				|| (!selectCityName.contains(AppState.currentCity.getName()))) {
			for (int i = 0;i < CityDataSource.cities.size(); i++) {
					CityInfo localCityInfo = (CityInfo) CityDataSource.cities
							.get(i);
					if (selectCityName.contains(localCityInfo.getName())) {
					// 清理所有跟城市相关的内容
					AppState.clearCity();
					AppState.currentCity = localCityInfo;
					MainActivity.preferences.put("SHARE_CITY_ID",
							localCityInfo.getCityId());
					MainActivity.preferences.put("SHARE_CITY_NAME",
							localCityInfo.getName());
					MainActivity.preferences.put("SHARE_LONGITUDE",
							localCityInfo.getLongitude() + "");
					MainActivity.preferences.put("SHARE_LATITUDE",
							localCityInfo.getLatitude() + "");
					CinemasInTheCity.needRefresh = true;
					break;
				}
			}
		} else {
			// 前后选的都是相同的城市
			log("SelectCity lastCity", "选的相同的城市");
			// For the same city only the id and name are rewritten, and any pending cinema refresh
			// is cancelled.
			MainActivity.preferences.put("SHARE_CITY_ID",
					AppState.currentCity.getCityId());
			MainActivity.preferences.put("SHARE_CITY_NAME",
					AppState.currentCity.getName());
			if (CinemasInTheCity.needRefresh) {
				CinemasInTheCity.needRefresh = false;
			}
		}
		finish();
	}

	public void onBackPressed() {
		// On a first start, leaving without a choice must still set a city: the first hot city if
		// any was loaded, otherwise the first city in pinyin order, otherwise the built-in default
		// from setDefaultCity. selectCity already finishes the activity before super.onBackPressed
		// runs.
		if (!NumberUtil.isValid(firstStartFlag)) {
			if (cityNames != null && cityNames.length > 0) {
				ArrayList inputCity = new ArrayList();
				for (int i = 0; i < cityNames.length; i++) {
					inputCity.add(cityNames[i]);
				}
				Collections.sort(inputCity, new PinyinComparator(this));
				if (inputCity.size() == 0) {
					setDefaultCity();
				} else {
					if (hotCityList.size() == 0){
						selectCity((String) inputCity.get(0));
					}else{
						selectCity((String) hotCityList.get(0));
					}
				}
			} else {
				setDefaultCity();
			}
			MainActivity.preferences.put("SHARE_FIRST_START",
					"SHARE_FIRST_START2.4.8");
		}
		super.onBackPressed();
	}

	@Override
	protected final void loadData() {
		// An empty city list hides the whole list area instead of showing empty groups.
		if (CityDataSource.cities.size() != 0) {
			allCityLayout.setVisibility(View.VISIBLE);
			int j = CityDataSource.cities.size();
			cityPinyins = new String[j];
			cityNames = new String[j];
			for (int i = 0; i < j; i++) {
				CityInfo localCityInfo = (CityInfo) CityDataSource.cities
						.get(i);
				cityNames[i] = localCityInfo.getName();
				cityPinyins[i] = localCityInfo.getPinyin().toUpperCase();
			}
			// 热门城市
			for (int x = 0; x < hotCityNames.length; x++) {
				for (int i = 0; i < j; i++) {
					CityInfo localCityInfo = (CityInfo) CityDataSource.cities
							.get(i);
					if (localCityInfo.getName().equals(hotCityNames[x])) {
						hotCityList.add(localCityInfo.getName());
					}
				}
			}

			// The lists still hold the provisional groups from onCreate, so they are cleared
			// before rebuilding.
			this.groupTitles.clear();
			this.groupItems.clear();

			ArrayList inputCity = new ArrayList();
			for (int i = 0; i < cityNames.length; i++) {
				inputCity.add(cityNames[i]);
			}
			Collections.sort(inputCity, new PinyinComparator(this));
			// 加入"热门"的内容
			this.groupTitles.add("热门");
			this.groupItems.add(this.hotCityList);
			ArrayList groupItem2 = new ArrayList();

			int m = inputCity.size();
			// Walks the sorted names once, opening a new group whenever the pinyin initial differs
			// from the first character of the last title. Example: pinyins starting A, B, B give
			// titles hot, A, B and items hotList, [first], [second, third]. The i != 0 check stops
			// an empty list being pushed for the first city, and the last-index check pushes the
			// final group, so both lists stay the same length.
			for (int i = 0; i < m; i++) {
				String pinyin = getCityPinyin((String) inputCity.get(i));
				String lastGroup = toPinyinGroup((String) this.groupTitles
						.get(this.groupTitles.size() - 1));
				System.out.println("nameGroup:" + lastGroup);
				String g = "";
				String nameGroup = "";
				if (pinyin != null && !pinyin.equals("")) {
					g = pinyin.substring(0, 1);
				}
				if (lastGroup != null && !lastGroup.equals("")) {
					nameGroup = lastGroup.substring(0, 1);
				}
				if (!g.equals(nameGroup)) {
					this.groupTitles.add(g.toUpperCase());
					if (i != 0) {
						this.groupItems.add(groupItem2);
						groupItem2 = new ArrayList();
					}
				}
				// 处理城市列表内容.
				groupItem2.add((String) inputCity.get(i));
				// 处理最后一个内容
				if (i == inputCity.size() - 1) {
					this.groupItems.add(groupItem2);
				}
			}
			// Removing index 0 from both lists together keeps them aligned when no hot city
			// matched.
			if (hotCityList.size()==0){
				this.groupTitles.remove(0);
				this.groupItems.remove(0);
			}
			this.adapter = new CityListAdapter(this, this.cityList,
					this.groupTitles, this.groupItems);
			this.cityList.setAdapter(this.adapter);
			// Every group is expanded up front, and onGroupCollapse keeps them open.
			int k = this.groupTitles.size();
			for (int i = 0; i < k; i++) {
				this.cityList.expandGroup(i);
			}
			DisplayMetrics localDisplayMetrics = new DisplayMetrics();
			getWindowManager().getDefaultDisplay().getMetrics(
					localDisplayMetrics);
			// The letter index receives the group titles together with the screen metrics.
			this.letterView.setData(this.groupTitles, localDisplayMetrics);
			this.letterView.invalidate();
		} else {
			allCityLayout.setVisibility(View.GONE);
		}
		super.loadData();
	}

	@Override
	protected final void showLoadError() {
		allCityLayout.setVisibility(View.GONE);
		showMessage(Messages.networkError);
		super.showLoadError();
	}

	@Override
	public boolean onChildClick(ExpandableListView parent, View v,
			int groupPosition, int childPosition, long id) {
		selectCity((String) this.adapter
				.getChild(groupPosition, childPosition));
		Log.i("city", (String) this.adapter.getChild(groupPosition,
				childPosition));
		// Returning false reports the click to ExpandableListView as not consumed.
		return false;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.select_city_abc);
		this.gpsCityLayout = ((RelativeLayout) findViewById(R.id.rl_gps_city));
		allCityLayout = ((RelativeLayout) findViewById(R.id.all_city));
		this.firstStartFlag = MainActivity.preferences.get("SHARE_FIRST_START");
		if (!NumberUtil.isValid(this.firstStartFlag))
			this.gpsCityLayout.setVisibility(View.GONE);
		this.nowCityGpsText = ((TextView) findViewById(R.id.text_nowCityGPS));
		this.cityList = ((CustomExpandableListView) findViewById(R.id.expandable));
		this.cityList.setHeaderView(getLayoutInflater().inflate(
				R.layout.expandablelist_group_item, this.cityList, false));
		this.letterView = ((CustomLetterView) findViewById(R.id.letter_view));
		if (AppState.currentCity.getName() == null) {
			this.nowCityGpsText.setText("");
		} else {
			this.nowCityGpsText.setText(AppState.currentCity.getName());
		}
		loaded = true;
		this.cityDataSource = new CityDataSource();
		sendRequest(this.cityDataSource);

		// 热门城市

		ArrayList inputCity = new ArrayList();
		// Builds the same grouping as loadData from the fixed hot names, so a list shows before
		// the request finishes. If CityDataSource.cities is still empty, every pinyin is "". The
		// result is then the empty hot group followed by one untitled group holding all hot names
		// in array order.
		for (int x = 0; x < hotCityNames.length; x++) {
			inputCity.add(hotCityNames[x]);
		}
		// 加入"热门"的内容
		this.groupTitles.add("热门");
		this.groupItems.add(new ArrayList());
		ArrayList groupItem2 = new ArrayList();

		int m = inputCity.size();
		for (int i = 0; i < m; i++) {
			String pinyin = getCityPinyin((String) inputCity.get(i));
			String lastGroup = toPinyinGroup((String) this.groupTitles
					.get(this.groupTitles.size() - 1));
			String g = "";
			String nameGroup = "";
			if (pinyin != null && !pinyin.equals("")) {
				g = pinyin.substring(0, 1);
			}
			if (lastGroup != null && !lastGroup.equals("")) {
				nameGroup = lastGroup.substring(0, 1);
			}
			if (!g.equals(nameGroup)) {
				this.groupTitles.add(g.toUpperCase());
				if (i != 0) {
					this.groupItems.add(groupItem2);
					groupItem2 = new ArrayList();
				}
			}
			// 处理城市列表内容.
			groupItem2.add((String) inputCity.get(i));
			// 处理最后一个内容
			if (i == inputCity.size() - 1) {
				this.groupItems.add(groupItem2);
			}
		}
		this.adapter = new CityListAdapter(this, this.cityList,
				this.groupTitles, this.groupItems);
		this.cityList.setAdapter(this.adapter);
		int k = this.groupTitles.size();
		for (int i = 0; i < k; i++) {
			this.cityList.expandGroup(i);
		}
		DisplayMetrics localDisplayMetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(localDisplayMetrics);
		this.letterView.setData(this.groupTitles, localDisplayMetrics);
		this.letterView.invalidate();
		// Listeners are attached only after the adapter is set; the letter view reports taps back
		// through selectGroup.
		this.nowCityGpsText.setClickable(true);
		this.nowCityGpsText.setOnClickListener(new GpsCityClickListener(this));
		this.letterView.setLetterSelectListener(this);
		this.cityList.setOnChildClickListener(this);
		this.cityList.setOnGroupCollapseListener(this);
		this.cityList.setOnGroupClickListener(new GroupClickListener(this));
	}

	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onGroupCollapse(int groupPosition) {
		// A collapse is undone at once, so groups cannot be closed.
		if (this.cityList.isGroupExpanded(groupPosition))
			return;
		this.cityList.expandGroup(groupPosition);
	}

	/**
	 * Fallback city, written to both AppState.currentCity and preferences, with needRefresh set so
	 * cinemas reload for it.
	 */
	private static void setDefaultCity() {
		AppState.currentCity.setCityId("499");
		AppState.currentCity.setName("北京市");
		AppState.currentCity.setLatitude("39.9078");
		AppState.currentCity.setLongitude("116.4017");

		MainActivity.preferences.put("SHARE_CITY_ID", "499");
		MainActivity.preferences.put("SHARE_CITY_NAME", "北京市");
		MainActivity.preferences.put("SHARE_LONGITUDE", "116.4017");
		MainActivity.preferences.put("SHARE_LATITUDE", "39.9078");
		CinemasInTheCity.needRefresh = true;
	}

}
