/*
 * Shows cinemas on a Baidu map, either a list passed as "CinemaList" or a single cinema passed as
 * "OneCinema". onCreate reads the extras, sets up the map, starts locating and adds a marker for
 * each cinema with known coordinates. The click, marker, map and status listeners it registers
 * drive the rest. The static helpers take the activity as a parameter and read its cinemas,
 * movieId and state fields; startBaiduNavigation and showNavigationDialog use only cinemas.get(0).
 * Navigation hands a route to the Baidu Map app, while openCinemaShowList opens the chosen
 * cinema's show list.
 */
package com.jalladex.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.route.OnGetRoutePlanResultListener;
import com.baidu.mapapi.search.route.RoutePlanSearch;
import com.jalladex.R;
import com.jalladex.activity.base.HandlerActiviy;
import com.jalladex.activity.cinemas.CinemaMovieShowList;
import com.jalladex.model.Cinema;
import com.jalladex.model.LocationInfo;
import com.jalladex.utils.AppState;
import com.jalladex.utils.GeoUtil;
import com.jalladex.utils.LoadingDialog;
import com.jalladex.utils.LogUtil;
import com.jalladex.utils.StringUtils;
import com.jalladex.utils.ToastUtil;
import com.jalladex.utils.ToastUtils;

import java.io.File;
import java.net.URISyntaxException;
import java.util.ArrayList;

public class MapActiviy extends HandlerActiviy implements View.OnClickListener {

	MapView mapView;
	BaiduMap baiduMap;
	private MyLocationConfiguration.LocationMode locationMode;

	private ImageView locateButton;
	private ImageView zoomInButton;
	private ImageView zoomOutButton;

	private TextView titleText;
	private RelativeLayout titleBarLayout;

	/**
	 * In single-cinema mode this holds exactly the one cinema from "OneCinema"; otherwise it holds
	 * the list from "CinemaList".
	 */
	ArrayList<Cinema> cinemas;
	/**
	 * One marker per cinema with both coordinates nonzero, in list order. Its indices differ from
	 * those of cinemas whenever a cinema is skipped.
	 */
	ArrayList<Marker> markers;

	InfoWindow.OnInfoWindowClickListener infoWindowClickListener = null;
	Marker selectedMarker;

	private int infoWindowOffset = 0;
	private int infoWindowOffsetUp = 65;
	int infoWindowOffsetDown = -65;

	private LayoutInflater layoutInflater;

	/**
	 * False once a list is shown. It decides how startLocating centres the map and whether
	 * onBackPressed applies the custom exit animation.
	 */
	boolean singleCinemaMode = true;
	private boolean showOrderDetails;

	InfoWindow infoWindow;
	View infoWindowView;
	TextView cinemaNameText;
	TextView cinemaAddressText;
	TextView cinemaPhoneText;
	TextView cinemaDistanceText;
	LinearLayout infoWindowActions;

	/**
	 * Replaced on every startLocating call and stopped in onDestroy.
	 */
	LocationClient locationClient2;// 重要，为定位SDK核心类
	boolean isFirstLoad = true;
	String movieId;
	RoutePlanSearch routePlanSearch = null;
	/**
	 * Created at construction with a reference to this activity.
	 */
	OnGetRoutePlanResultListener routePlanResultListener = new MapRoutePlanResultListener(this);

	/** Opens the Baidu Map app with a route from the current position to the cinema. */
	static void startBaiduNavigation(MapActiviy activity) {
		try {
			Cinema cinema = activity.cinemas.get(0);
			// The distance from GeoUtil picks the travel mode: below 1500 means walking, otherwise
			// driving. For example, 900 gives walking, while 1500 or 2400 give driving.
			String mode = (int) GeoUtil.calculateDistance(cinema.latitude,
					cinema.longitude, LocationInfo.longitude,
					LocationInfo.latitude) < 1500 ? "walking" : "driving";
			// The URI carries the current position as origin, the cinema as destination, the
			// current city name as region, the app name as src and bd09ll as coordinate type.
			// Intent.getIntent parses it and throws URISyntaxException on a malformed string,
			// which is only printed.
			String intentContent = "intent://map/direction?origin=latlng:"
					+ LocationInfo.longitude + "," + LocationInfo.latitude
					+ "|name:我的位置&destination=latlng:" + cinema.latitude
					+ "," + cinema.longitude + "|name:" + cinema.name
					+ "&mode=" + mode + "&destination_region="
					+ AppState.currentUser.name
					+ "&zoom=13&coord_type=bd09ll&src="
					+ activity.getResources().getString(R.string.app_name)
					+ "#Intent;scheme=bdapp;package=com.baidu.BaiduMap;end";
			LogUtil.logError(activity.TAG,
					"baiduNavigation->IntentContent = " + intentContent);
			Intent intent = Intent.getIntent(intentContent);
			// The map app is started only when its data directory exists. Otherwise a toast is
			// shown and no activity starts.
			if (new File("/data/data/" + "com.baidu.BaiduMap").exists()) {
				activity.startActivity(intent);
			} else {
				ToastUtils.showToast(activity, "没有安装百度地图客户端");
			}
		} catch (URISyntaxException e) {
			e.printStackTrace();
		}
	}

	/** Asks whether to navigate, once both positions are known. */
	static void showNavigationDialog(MapActiviy activity) {
		Cinema cinema = activity.cinemas.get(0);
		// A coordinate of 0 counts as unknown. The current position is checked before the
		// cinema's, so when both are unknown only the current-position toast appears.
		if (LocationInfo.longitude != 0 && LocationInfo.latitude != 0) {
			if (cinema.latitude != 0 && cinema.longitude != 0) {
				LoadingDialog dialog = new LoadingDialog(activity);
				dialog.showThreeLines("现在去使用地图导航？", "取消", "使用");
				// Both buttons get listeners that hold the activity and the dialog, so either
				// choice can act on the activity and dismiss the dialog.
				dialog.dialogView.confirmButton
						.setOnClickListener(new NavigationConfirmListener(activity, dialog));
				dialog.dialogView.cancelButton
						.setOnClickListener(new NavigationCancelListener(activity, dialog));
			} else {
				ToastUtils.showToast(activity, "影院位置获取失败");
			}
		} else {
			ToastUtils.showToast(activity, "当前位置获取失败");
		}
	}

	static void openCinemaShowList(MapActiviy activity, Cinema cinema) {
		Intent intent = new Intent(activity, CinemaMovieShowList.class);
		// movieId is added only when non-empty. cinemaId and the current state are always
		// forwarded.
		if (StringUtils.isNotEmpty(activity.movieId)) {
			intent.putExtra("movieId", activity.movieId);
		}
		intent.putExtra("cinemaId", cinema.id);
		intent.putExtra("OrderForm", activity.state);
		activity.startActivity(intent);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.cinema_map_site);
		TAG = "MapActiviy";
		showStatus(R.drawable.back_selector, null, "影院位置", "路线");
		LogUtil.logError(TAG,
				"size = " + getIntent().hasExtra("CinemaList"));
		if (getIntent().hasExtra("movieId")) {
			movieId = getIntent().getStringExtra("movieId");
		}
		// List mode shows the title without the right-hand text and turns singleCinemaMode off.
		if (getIntent().hasExtra("CinemaList")) {
			cinemas = (ArrayList<Cinema>) getIntent().getSerializableExtra(
					"CinemaList");
			showStatus(R.drawable.back_selector, null, "影院位置", null);
			singleCinemaMode = false;
			LogUtil.logError(TAG, "size = " + cinemas.size());
		} else {
			// Single mode requires the "OneCinema" extra, because the cinema is dereferenced right
			// away. OrderForm defaults to 0, and openCinemaShowList later forwards that state.
			if (getIntent().hasExtra("orderDetails")) {
				showOrderDetails = getIntent().getBooleanExtra("orderDetails",
						false);
			}
			if (getIntent().hasExtra("OrderForm")) {
				state = getIntent().getIntExtra("OrderForm", 0);
			} else
				state = 0;
			Cinema cinema = (Cinema) getIntent().getSerializableExtra(
					"OneCinema");

			LogUtil.logError(TAG,
					"cinema.coordinate_lat:" + cinema.latitude);
			LogUtil.logError(TAG,
					"cinema.coordinate_lng:" + cinema.longitude);
			cinemas = new ArrayList<Cinema>();
			cinemas.add(cinema);
			singleCinemaMode = true;
			// When orderDetails is true, a progress dialog is shown while the route is fetched.
			if (showOrderDetails) {
				this.showProgressDialog("正在获取路线");
			}
			this.titleText = (TextView) this.findViewById(R.id.titlebar_text);
			this.titleText.setText(cinema.name);

			TextView cancelButton = (TextView) this
					.findViewById(R.id.titlebar_cancel);
			cancelButton.setVisibility(View.VISIBLE);
			// The cancel text and the hint view share the same listener type, each with its own
			// instance.
			cancelButton.setOnClickListener(new MapActivityClickListener(this));
			findViewById(R.id.tv_hintcontent).setOnClickListener(new MapActivityClickListener(this));
		}
		// The markers list and the info window view must exist before addCinemaMarkers and the map
		// listeners use them.
		markers = new ArrayList<Marker>();
		this.initInfoWindowView();

		this.mapView = (MapView) this.findViewById(R.id.cinema_map);
		this.locateButton = (ImageView) this.findViewById(R.id.nav_my_location);
		this.zoomInButton = (ImageView) this.findViewById(R.id.nav_zoom_in);
		this.zoomOutButton = (ImageView) this.findViewById(R.id.nav_zoom_out);
		this.titleBarLayout = (RelativeLayout) this
				.findViewById(R.id.titlebar_layout);

		this.locateButton.setOnClickListener(this);
		this.zoomInButton.setOnClickListener(this);
		this.zoomOutButton.setOnClickListener(this);

		this.titleBarLayout.setOnClickListener(this);

		this.baiduMap = this.mapView.getMap();

		MapStatusUpdate msu = MapStatusUpdateFactory.zoomTo(13);
		// The map's built-in zoom controls are hidden; the custom zoom buttons call zoomMap
		// instead.
		this.mapView.showZoomControls(false);
		this.baiduMap.setMapStatus(msu);

		// startLocating runs before the markers are added and animates the map to the chosen
		// centre.
		startLocating();
		addCinemaMarkers();
		baiduMap.setOnMarkerClickListener(new MapActivityMarkerClickListener(
				this));
		baiduMap.setOnMapClickListener(new MapActivityMapClickListener(this));
		baiduMap.setOnMapStatusChangeListener(new MapStatusListener(this));
	}

	final void initInfoWindowView() {
		this.layoutInflater = LayoutInflater.from(this);
		this.infoWindowView = this.layoutInflater.inflate(
				R.layout.map_info_popup, null);
		this.cinemaNameText = (TextView) this.infoWindowView
				.findViewById(R.id.cinemaNameText);
		this.cinemaAddressText = (TextView) this.infoWindowView
				.findViewById(R.id.addressText);
		this.cinemaPhoneText = (TextView) this.infoWindowView
				.findViewById(R.id.phoneText);
		this.cinemaDistanceText = (TextView) this.infoWindowView
				.findViewById(R.id.distanceText);
		this.infoWindowActions = (LinearLayout) this.infoWindowView
				.findViewById(R.id.actionsLayout);
	}

	private void zoomMap(boolean zoomIn) {
		// Steps the zoom by exactly one level, for example 13 to 14 when zooming in. When the
		// level is already at the limit, a toast is shown and the map is left unchanged.
		float zoomLevel = this.baiduMap.getMapStatus().zoom;
		float maxLevel = this.baiduMap.getMaxZoomLevel();
		float minLevel = this.baiduMap.getMinZoomLevel();
		LogUtil.logError("", "zoomLevel = " + zoomLevel + " minLevel="
				+ minLevel + " maxLevel=" + maxLevel);
		if (zoomIn) {
			if (zoomLevel < maxLevel) {
				zoomLevel += 1;
			} else {
				ToastUtil.showToast("已放大到最大级别");
				return;
			}
		} else {
			if (zoomLevel > minLevel) {
				zoomLevel -= 1;
			} else {
				ToastUtil.showToast("已缩小到最小级别");
				return;
			}
		}
		MapStatusUpdate msu = MapStatusUpdateFactory.zoomTo(zoomLevel);
		this.baiduMap.animateMapStatus(msu);
	}

	void startLocating() {

		this.locationMode = MyLocationConfiguration.LocationMode.NORMAL;
		this.baiduMap.setMyLocationEnabled(true);// 开启定位图层
		// Stopping the previous client first keeps repeated taps on the locate button from leaving
		// older clients running.
		if (locationClient2 != null) {
			locationClient2.stop();
		}
		locationClient2 = new LocationClient(this); // 声明LocationClient类
		LocationListener locationListener = new LocationListener(this);
		locationClient2.registerLocationListener(locationListener); // 注册监听函数

		LocationClientOption option2 = new LocationClientOption();
		option2.setOpenGps(true);// 打开gps
		option2.setCoorType("bd09ll");// 返回的定位结果是百度经纬度

		locationClient2.setLocOption(option2);
		locationClient2.start();

		// In single mode the map centres on the cinema when both its coordinates are nonzero. In
		// every other case it centres on values built from the stored LocationInfo fields.
		LatLng cinemaLocation = null;
		if (singleCinemaMode) {
			Cinema cinema = this.cinemas.get(0);
			if (cinema.latitude == 0 || cinema.longitude == 0) {
				cinemaLocation = new LatLng(LocationInfo.longitude,
						LocationInfo.latitude);
			} else {
				cinemaLocation = new LatLng(cinema.latitude, cinema.longitude);
			}

		} else {
			cinemaLocation = new LatLng(LocationInfo.longitude,
					LocationInfo.latitude);
		}
		MapStatusUpdate msu = MapStatusUpdateFactory.newLatLng(cinemaLocation);
		this.baiduMap.animateMapStatus(msu);
	}

	private void addCinemaMarkers() {
		BitmapDescriptor icon = BitmapDescriptorFactory
				.fromResource(R.drawable.cinema_marker);

		for (int i = 0; i < this.cinemas.size(); i++) {
			Cinema cinema = cinemas.get(i);
			// Cinemas with an unknown coordinate get no marker. For example, [A at 0,0, B, C]
			// yields markers [B, C] with zIndex 1 and 2, so later list entries draw above earlier
			// ones.
			if (cinema.latitude == 0 || cinema.longitude == 0) {
				continue;
			}
			LatLng llA = new LatLng(cinema.latitude, cinema.longitude);
			MarkerOptions option = new MarkerOptions().position(llA)
					.icon(icon).zIndex(i).draggable(true);
			Marker mMarkerA = (Marker) baiduMap.addOverlay(option);
			markers.add(mMarkerA);
		}
		LogUtil.logError(TAG, "makersize = " + markers.size());
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.nav_my_location: {
			this.startLocating();
			break;
		}
		case R.id.nav_zoom_in: {
			this.zoomMap(true);
			break;
		}
		case R.id.nav_zoom_out: {
			this.zoomMap(false);
			break;
		}
		case R.id.titlebar_back: {
			this.onBackPressed();
			break;
		}
		default:
			break;
		}
	}

	@Override
	public void onPause() {
		// MapView的生命周期与Activity同步，当activity挂起时需调用MapView.onPause()
		this.mapView.onPause();
		super.onPause();
	}

	@Override
	public void onResume() {
		// MapView的生命周期与Activity同步，当activity恢复时需调用MapView.onResume()
		this.mapView.onResume();
		super.onResume();
	}

	@Override
	public void onDestroy() {
		// locationClient2 is always set by this point, because onCreate calls startLocating.
		this.locationClient2.stop();
		// 关闭定位图层
		this.baiduMap.setMyLocationEnabled(false);
		// 在activity执行onDestroy时执行mapView.onDestroy()，实现地图生命周期管理
		this.mapView.onDestroy();
		// The field is cleared only after the MapView's own onDestroy has run.
		this.mapView = null;
		super.onDestroy();

	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// The custom exit animation applies only in single-cinema mode. It is called after
		// super.onBackPressed so that it takes effect on the finishing transition.
		if (this.singleCinemaMode) {
			this.overridePendingTransition(R.anim.partial_zoom_in,
					R.anim.partial_slide_out_right);
		}
	}
}
