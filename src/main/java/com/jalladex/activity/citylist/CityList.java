/*
 * Lets the user choose a city by tapping the alphabetised list, the hot-city grid or the
 * located-city button, or by typing a filter. The first time, loadCities fills the static lists in
 * CityListRequest from the local region table. It then sorts the cities with PinyinComparator and
 * groups them by first letter for CityIndexAdapter. Location results arrive in onMessage as code
 * 3; the location text is matched against city names, with a retry after three seconds on failure.
 * The chosen city is stored in AppState and in the data cache unless isCardCity is set. The
 * activity then either opens HomeMoviesListActivity or returns the city with result code 3.
 */
package com.jalladex.activity.citylist;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.jalladex.R;
import com.jalladex.activity.LeyingTicketApp;
import com.jalladex.activity.base.HandlerActiviy;
import com.jalladex.activity.movies.HomeMoviesListActivity;
import com.jalladex.adapter.CityAdapter;
import com.jalladex.model.City;
import com.jalladex.model.LocationInfo;
import com.jalladex.utils.AppState;
import com.jalladex.utils.KeyboardUtil;
import com.jalladex.utils.LogUtil;
import com.jalladex.utils.StringUtils;
import com.jalladex.utils.ToastUtil;
import com.jalladex.utils.request.AppInitRequest;
import com.jalladex.utils.request.CityListRequest;
import com.jalladex.widget.MyGridView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class CityList extends HandlerActiviy implements View.OnClickListener {
    SideBar sideBar;
    CityIndexAdapter cityAdapter;
    private ClearEditText searchEdit;
    private LayoutInflater inflater;
    LinearLayout hotCityLayout;
    SQLiteDatabase database;
    View headerView;
    /**
     * Set in onCreate once the header view is added; it makes selectCityAt shift positions by one
     * to skip that header.
     */
    boolean hasHeader;
    Button locateButton;
    List<City> allCities;
    PinyinComparator comparator;
    TextView emptyView;
    ListView searchList;
    /**
     * Read from the launching intent; when true, the chosen city is kept out of AppState and the
     * cache. fromMovieList decides between opening the movie list and returning a result.
     */
    boolean isCardCity;
    boolean fromMovieList;
    TextView currentCityText;
    ListView cityListView;
    final int cityListMode = 1;

    /**
     * Starts as an empty City and is replaced by each selection before that selection is stored or
     * returned.
     */
    City selectedCity = new City();

    /**
     * The locate retry runnable, the handler that runs it and the location callback all take this
     * activity, so they are built here, before onCreate runs.
     */
    public CityList() {
        locateRunnable = new LocateStartRunnable(this);
        handler = new LocateHandler(this);
        locationService = new LocateCallback(this, this);
    }

    // 从城市列表中查找本机定位城市
    final City findLocatedCity() {
        LogUtil.logError("", "UserAccount.location_City:" + LocationInfo.errorMessage);
        boolean notEmptyAddress = StringUtils.isNotEmpty(LocationInfo.errorMessage);

        // Returns the first city, in the current order of allCities, whose name occurs inside
        // LocationInfo.errorMessage; for example, the text 广东省深圳市南山区 matches a city named 深圳市.
        // When the text is empty or no name matches, a new City is returned instead of null, and
        // onMessage tests its name for null.
        if (notEmptyAddress && allCities != null) {
            for (int j = 0; j < allCities.size(); j++) {
                LogUtil.logError("", " lbs name :" + allCities.get(j).name);

                if (LocationInfo.errorMessage.contains(allCities.get(j).name)) {
                    // 创建City对象lbs
                    City lbsCity = new City();

                    lbsCity = this.allCities.get(j);
                    return lbsCity;
                }
            }
        }
        LogUtil.logError("", "lbs:" + null);
        return new City();
    }

    // 按首字母将城市分组
    private static List<List<City>> groupByLetter(List<City> cities) {
        // Makes 27 passes over the input, one for each bucket from A to Z and then #, so cities
        // keep their input order within a bucket. Empty buckets are dropped, so section indexes do
        // not line up with letters: cities lettered B, B and S give two sections, [B, B] and [S].
        // A city whose sortLetter is anything else is left out, and an empty input returns an
        // empty list.
        List<List<City>> sortedCityList = new ArrayList<>();
        if (cities.size() > 0) {
            for (int i = 0; i < 27; i++) {
                List<City> cityGroup = new ArrayList<>();
                for (City city : cities) {
                    if (i == 0 && city.sortLetter.equals("A")) {
                        cityGroup.add(city);
                    } else if (i == 1 && city.sortLetter.equals("B")) {
                        cityGroup.add(city);
                    } else if (i == 2 && city.sortLetter.equals("C")) {
                        cityGroup.add(city);
                    } else if (i == 3 && city.sortLetter.equals("D")) {
                        cityGroup.add(city);
                    } else if (i == 4 && city.sortLetter.equals("E")) {
                        cityGroup.add(city);
                    } else if (i == 5 && city.sortLetter.equals("F")) {
                        cityGroup.add(city);
                    } else if (i == 6 && city.sortLetter.equals("G")) {
                        cityGroup.add(city);
                    } else if (i == 7 && city.sortLetter.equals("H")) {
                        cityGroup.add(city);
                    } else if (i == 8 && city.sortLetter.equals("I")) {
                        cityGroup.add(city);
                    } else if (i == 9 && city.sortLetter.equals("J")) {
                        cityGroup.add(city);
                    } else if (i == 10 && city.sortLetter.equals("K")) {
                        cityGroup.add(city);
                    } else if (i == 11 && city.sortLetter.equals("L")) {
                        cityGroup.add(city);
                    } else if (i == 12 && city.sortLetter.equals("M")) {
                        cityGroup.add(city);
                    } else if (i == 13 && city.sortLetter.equals("N")) {
                        cityGroup.add(city);
                    } else if (i == 14 && city.sortLetter.equals("O")) {
                        cityGroup.add(city);
                    } else if (i == 15 && city.sortLetter.equals("P")) {
                        cityGroup.add(city);
                    } else if (i == 16 && city.sortLetter.equals("Q")) {
                        cityGroup.add(city);
                    } else if (i == 17 && city.sortLetter.equals("R")) {
                        cityGroup.add(city);
                    } else if (i == 18 && city.sortLetter.equals("S")) {
                        cityGroup.add(city);
                    } else if (i == 19 && city.sortLetter.equals("T")) {
                        cityGroup.add(city);
                    } else if (i == 20 && city.sortLetter.equals("U")) {
                        cityGroup.add(city);
                    } else if (i == 21 && city.sortLetter.equals("V")) {
                        cityGroup.add(city);
                    } else if (i == 22 && city.sortLetter.equals("W")) {
                        cityGroup.add(city);
                    } else if (i == 23 && city.sortLetter.equals("X")) {
                        cityGroup.add(city);
                    } else if (i == 24 && city.sortLetter.equals("Y")) {
                        cityGroup.add(city);
                    } else if (i == 25 && city.sortLetter.equals("Z")) {
                        cityGroup.add(city);
                    } else if (i == 26 && city.sortLetter.equals("#")) {
                        cityGroup.add(city);
                    }
                }
                if (cityGroup.size() > 0) {
                    sortedCityList.add(cityGroup);
                }
            }
        }
        return sortedCityList;
    }

    // 按名称或拼音前缀筛选城市
    static void filterCities(CityList list, String filterText) {
        List<City> filteredList = new ArrayList<>();
        // An empty filter takes allCities itself rather than a copy, so the sort below reorders
        // the shared list in place.
        if (TextUtils.isEmpty(filterText)) {
            filteredList = list.allCities;
        } else {
            filteredList.clear();
            // A city is kept when its name contains the text anywhere or its pinyin starts with
            // it. Typing bei keeps a city whose pinyin is beijing, and the pinyin test is
            // case-sensitive.
            for (City city : list.allCities) {
                String name = city.name;
                String pinyin = city.pinyin;
                if (name.indexOf(filterText.toString()) == -1 && !pinyin.startsWith(filterText.toString())) {
                    continue;
                }
                filteredList.add(city);
            }
        }
        Collections.sort(filteredList, list.comparator);
        LogUtil.logError(list.TAG, "filter size = " + filteredList.size());
        // While the search list is visible, the results go to it, and the empty view replaces it
        // when nothing matches. Otherwise the main list's adapter receives the regrouped sections.
        if (list.searchList.getVisibility() == View.VISIBLE) {
            if (filteredList != null && filteredList.size() == 0) {
                list.emptyView.setVisibility(View.VISIBLE);
                list.searchList.setVisibility(View.GONE);
            } else {
                list.emptyView.setVisibility(View.GONE);
                list.searchList.setAdapter(new CityIndexAdapter(list, groupByLetter(filteredList)));
            }
        } else {
            list.emptyView.setVisibility(View.GONE);
            list.cityAdapter.setSections(groupByLetter(filteredList));
        }
    }

    /**
     * Stores the city under the key my_city_entity in the app's data cache, with -1 as the third
     * argument; nothing is stored when the cache is null.
     */
    static void saveCityEntity(City city) {
        // 数据缓存
        if (LeyingTicketApp.getInstance().dataCache != null) {
            LeyingTicketApp.getInstance().dataCache.put("my_city_entity", city, -1);
        }
    }

    // 读取城市数据（首次从数据库读取并缓存），并填充热门城市和城市列表
    static void loadCities(CityList list) {
        List<City> hotCities = new ArrayList<>();
        // CityListRequest.allCities and hotCities are static, so the database is read only while
        // that shared list is empty.
        if (CityListRequest.allCities.size() == 0) {
            list.allCities = loadCityList(list.database);
            LogUtil.logError("", "SourceDateList:" + list.allCities.size());
            // When the region table can be queried, its rows replace the result of loadCityList.
            // Without a database or a cursor, that result is kept and the hot list stays empty.
            Cursor cursor = list.database == null ? null : list.database.query("region", null, null, null, null, null, null);
            if (cursor != null) {
                list.allCities = new ArrayList<>();
                hotCities = new ArrayList<>();
                while (cursor.moveToNext()) {
                    City city = new City();
                    int id = cursor.getInt(cursor.getColumnIndex("id"));
                    String name = cursor.getString(cursor.getColumnIndex("name"));
                    // sortLetter is the upper-cased first pinyin character when it is a letter
                    // from A to Z, otherwise #; pinyin chongqing gives C, and pinyin starting with
                    // a digit gives #.
                    String firstLetter = cursor.getString(cursor.getColumnIndex("pinyin")).substring(0, 1).toUpperCase();
                    String hot = cursor.getString(cursor.getColumnIndex("hot"));
                    if (firstLetter.matches("[A-Z]")) {
                        city.sortLetter = firstLetter.toUpperCase();
                    } else {
                        city.sortLetter = "#";
                    }
                    city.id = String.valueOf(id);
                    city.name = name;
                    LogUtil.logError("", "person.name:" + city.name + "= id=" + id);
                    city.pinyin = cursor.getString(cursor.getColumnIndex("pinyin"));
                    city.lat = cursor.getString(cursor.getColumnIndex("lat"));
                    city.lng = cursor.getString(cursor.getColumnIndex("lng"));
                    city.lowerLat = cursor.getString(cursor.getColumnIndex("lowerlat"));
                    city.lowerLng = cursor.getString(cursor.getColumnIndex("lowerlng"));
                    city.upperLat = cursor.getString(cursor.getColumnIndex("upperlat"));
                    city.upperLng = cursor.getString(cursor.getColumnIndex("upperlng"));
                    // Only a hot value equal to 1 adds the city to the hot list; every row, hot or
                    // not, also goes into the full list.
                    if (hot.equals("1")) {
                        hotCities.add(city);
                    }
                    list.allCities.add(city);
                }
                cursor.close();
            }
            // Storing both lists in the static fields is what lets later calls skip the database.
            CityListRequest.hotCities = hotCities;
            CityListRequest.allCities = list.allCities;
        }
        // The header's hot-city grid gets an adapter and a click listener only when there are hot
        // cities, but the hot-city layout is shown either way.
        if (CityListRequest.hotCities.size() > 0) {
            MyGridView hotCityGrid = (MyGridView) list.headerView.findViewById(2131165184);
            CityAdapter hotCityAdapter = new CityAdapter(list, CityListRequest.hotCities);
            hotCityGrid.setAdapter(hotCityAdapter);
            hotCityGrid.setOnItemClickListener(new HotCityItemClickListener(list, hotCityAdapter));
        }
        list.hotCityLayout.setVisibility(View.VISIBLE);
        list.hideLoading();
        // When the app-init request has marked the city data as updated, its update time is saved
        // in the login preferences.
        if (AppInitRequest.cityUpdated) {
            LeyingTicketApp.getLoginPrefs().put("SHARE_CITY_UPDATE_TIME", AppInitRequest.cityUpdateTime);
        }
        // The shared static list is sorted in place, so every later reader sees pinyin order.
        // Grouping has to come after the sort so that cities are ordered within each section.
        list.allCities = CityListRequest.allCities;
        Collections.sort(list.allCities, list.comparator);
        list.cityAdapter = new CityIndexAdapter(list, groupByLetter(list.allCities));
        list.cityListView.setAdapter(list.cityAdapter);
        list.cityListView.setOnItemClickListener(new CityListItemClickListener(list));
        list.sideBar.setOnLetterChangeListener(new SideBarLetterListener(list));
    }

    // 选中该城市后进行的操作，用于返回首页
    public final void selectCityAt(int position) {
        // With the header present, list position 0 is the header and is ignored, and position
        // minus one indexes the adapter. Each adapter item is a letter group, and the first city
        // in that group is the one taken.
        if (this.hasHeader) {
            if (position > 0) {
                this.selectedCity = ((List<City>) this.cityAdapter.getItem(position - 1)).get(0);

                // A card-city choice leaves AppState and the cache untouched; only the branch that
                // does not open the movie list passes it on, in the result intent.
                if (!this.isCardCity) {
                    AppState.currentUser = this.selectedCity;
                    saveCityEntity(AppState.currentUser);
                }
                LogUtil.logDebug("", "city name:" + this.selectedCity.name);
                // From the movie list, a new HomeMoviesListActivity is started. Otherwise the city
                // goes back to the caller as the city extra with result code 3. The transition is
                // overridden after finish so that it applies to leaving this screen.
                if (this.fromMovieList) {
                    Intent intent = new Intent(this, HomeMoviesListActivity.class);
                    startActivity(intent);
                    finish();
                } else {
                    Intent intent = new Intent();
                    intent.putExtra("city", this.selectedCity);
                    setResult(3, intent);
                    finish();
                }
                // 界面切换动画
                overridePendingTransition(R.anim.loading, R.anim.empty);
            }
        } else {
            this.selectedCity = ((List<City>) this.cityAdapter.getItem(position)).get(0);

            if (!this.isCardCity) {
                AppState.currentUser = this.selectedCity;
                saveCityEntity(AppState.currentUser);
            }
            LogUtil.logDebug("", "city name:" + this.selectedCity.name);

            if (this.fromMovieList) {
                Intent intent = new Intent(this, HomeMoviesListActivity.class);
                startActivity(intent);
                finish();
            } else {
                Intent intent = new Intent();
                intent.putExtra("city", this.selectedCity);
                setResult(3, intent);
                finish();
            }

            overridePendingTransition(R.anim.loading, R.anim.empty);
        }
    }

    @Override
    public final void onMessage(Message message) {
        switch (message.what) {
            // Code 3 carries a location result, and findLocatedCity runs up to three times, each a
            // fresh scan of allCities. A null name means no match: the failure text is shown and
            // locateRunnable is posted to run again in 3000 ms.
            case 3:
                if (findLocatedCity().name == null) {
                    this.locateButton.setVisibility(View.VISIBLE);
                    this.locateButton.setText("定位失败");
                    this.currentCityText.setText("当前城市-定位失败");
                    this.handler.postDelayed(locateRunnable, 3000L);
                    break;
                }

                this.locateButton.setText(findLocatedCity().name);
                this.locateButton.setVisibility(View.VISIBLE);
                this.currentCityText.setText("当前城市-" + findLocatedCity().name);
                break;
            // Any other message code goes to the base activity's handling.
            default:
                super.onMessage(message);
                break;
        }
    }

    // click city to select city
    public final void selectCity(City city) {
        // Does the same storing and navigation as selectCityAt, but for a city already in hand
        // rather than one looked up by list position.
        this.selectedCity = city;

        if (!this.isCardCity) {
            AppState.currentUser = this.selectedCity;
            saveCityEntity(AppState.currentUser);
        }
        LogUtil.logDebug("", "city name:" + this.selectedCity.name);
        if (this.fromMovieList) {
            Intent intent = new Intent(this, HomeMoviesListActivity.class);
            startActivity(intent);
            finish();
        } else {
            Intent intent = new Intent();
            intent.putExtra("city", this.selectedCity);
            setResult(3, intent);
            finish();
        }

        overridePendingTransition(R.anim.loading, R.anim.empty);
    }

    @Override
    public void onBackPressed() {
        // Hides the soft keyboard tied to the search field before leaving.
        KeyboardUtil.hideKeyboard(this, this.searchEdit.getWindowToken());
        // 如果是从首页进入的
        if (this.fromMovieList) {
            // Leaving without a choice after arriving from the movie list resets the current city
            // to id 499, named 北京市, before the movie list is opened again.
            City city = new City();
            AppState.currentUser = city;
            AppState.currentUser.id = "499";
            AppState.currentUser.name = "北京市";
            // 跳转到首页列表
            startActivity(new Intent(this, HomeMoviesListActivity.class));
        }
        finish();
        overridePendingTransition(R.anim.backward_in, R.anim.backward_out);
    }

    @Override
    public void onClick(View view) {
        // Only the top-left button is handled, as a back press; clicks with other ids do nothing.
        switch (view.getId()) {
            case R.id.top_btn_left:
                onBackPressed();
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2131230789);
        this.inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.database = openDatabase();
        // Both extras default to false, so a plain launch returns the choice as a result and also
        // stores it in AppState.
        this.isCardCity = getIntent().getBooleanExtra("isCardCity", false);
        this.fromMovieList = getIntent().getBooleanExtra("movieList", false);

        showMessageText("城市选择");
        setTopIcon(2131099735);

        // From API 23, coarse location is requested with code 1 when it is not granted or when a
        // rationale should be shown; onRequestPermissionsResult handles that code.
        if (Build.VERSION.SDK_INT >= 23) {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED
                    || ActivityCompat.shouldShowRequestPermissionRationale(this,
                    Manifest.permission.ACCESS_COARSE_LOCATION)) {
                ActivityCompat.requestPermissions(this,
                        new String[]{Manifest.permission.ACCESS_COARSE_LOCATION},
                        1);
            }
        }

        this.emptyView = ((TextView) findViewById(R.id.empty));
        this.currentCityText = (TextView) findViewById(R.id.city_choose_tv_location);

        hotCityLayout = ((LinearLayout) findViewById(R.id.love_city_mylayout));
        // Hidden here; loadCities shows it once the city data is in place.
        hotCityLayout.setVisibility(View.GONE);

        // Must stay true while the header added below is in the list, because selectCityAt relies
        // on it to skip position 0.
        this.hasHeader = true;
        this.comparator = new PinyinComparator();

        this.sideBar = ((SideBar) findViewById(R.id.city_sidrbar));
        this.sideBar.adjustTextSize(this);

        this.searchList = ((ListView) findViewById(R.id.cityinfo_search_lv));
        this.cityListView = ((ListView) findViewById(R.id.city_lv));
        // Inflating with the list as parent but without attaching keeps the header's layout
        // params; the locate button is inside this header.
        this.headerView = this.inflater.inflate(2131230737, this.cityListView, false);
        this.locateButton = ((Button) this.headerView.findViewById(R.id.position_city_bt));
        this.cityListView.addHeaderView(this.headerView);
        this.searchEdit = ((ClearEditText) findViewById(R.id.filter_edit));
        this.searchEdit.addTextChangedListener(new SearchTextWatcher(this));

        bindViews();
        this.locateButton.setOnClickListener(new CityItemClickListener(this));

        // Add resize listener
        View hideView = sideBar;
        // KeyboardLayoutListener receives the side bar and is called on every global layout pass
        // of the side bar's view tree.
        hideView.getViewTreeObserver().addOnGlobalLayoutListener(
                new KeyboardLayoutListener(this, hideView));
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case 1:
                // An empty result array counts as a denial here. On a grant, the location client
                // is started and asked for a location.
                if (grantResults.length == 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                    ToastUtil.showToast("您拒绝了应用使用定位的权限");
                } else {
                    locationClient.start();
                    locationClient.requestLocation();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Built in the constructor; locationService is a LocateCallback held through its
     * CityListRequest type.
     */
    private CityListRequest locationService;
    private Runnable locateRunnable;
    /**
     * Runs locateRunnable after a failed location match; onDestroy removes any pending run.
     */
    public Handler handler;

    @Override
    public void onResume() {
        super.onResume();

        // Both branches request the city list; when the app-init request has flagged the city data
        // as updated, requestNetwork is used instead of requestNetworkThenCache.
        if (AppInitRequest.cityUpdated) {
            this.locationService.requestCityList();
            this.locationService.requestNetwork();
        } else {
            this.locationService.requestCityList();
            this.locationService.requestNetworkThenCache();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removing locateRunnable keeps a pending three-second retry from running after the
        // activity is gone.
        this.handler.removeCallbacks(this.locateRunnable);
        KeyboardUtil.hideKeyboard(this, this.searchEdit.getWindowToken());
    }
}
