/*
 * Application object that prepares process-wide state before any screen runs. It records itself as
 * the singleton and chooses cache directories. It then opens a disk cache, restores the saved City
 * into AppState.currentUser, configures Baidu location clients, sets up the image library and
 * restores the login session id. It also owns an optional floating debug button that opens
 * DebugMessageListActivity when clicked. getLoginPrefs reads the static instance, which is set at
 * the very start of onCreate.
 */
package com.jalladex.activity;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import com.b.a.b.d_2;
import com.b.a.b.e_2;
import com.b.a.b.f_2;
import com.b.a.b.g_2;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.location.LocationClientOption.LocationMode;
import com.baidu.mapapi.SDKInitializer;
import com.jalladex.R;
import com.jalladex.model.City;
import com.jalladex.model.LocationInfo;
import com.jalladex.utils.AppConfig;
import com.jalladex.utils.AppState;
import com.jalladex.utils.CrashHandler;
import com.jalladex.utils.ImageOptions;
import com.jalladex.utils.LogUtil;
import com.jalladex.utils.SerializableUtil;
import com.jalladex.utils.SharedPreferencesHelper;
import com.jalladex.utils.ToastUtils;
import com.jalladex.utils.cache.CacheConfig;
import com.jalladex.utils.cache.CacheDirectory;
import com.jalladex.utils.cache.DiskCache;
import com.jalladex.utils.debug.activity.DebugMessageListActivity;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Type;

public class LeyingTicketApp extends Application implements View.OnClickListener {

	/**
	 * Assigned first thing in onCreate. getLoginPrefs builds its helper from this value.
	 */
	private static LeyingTicketApp instance;
	/**
	 * Context saved by showDebugButton. onClick starts the debug list from it.
	 */
	public Context appContext;

	public static String aesKey = "YOUR_AES_KEY";

	/** baidu loc */
	WindowManager windowManager;
	LocationClient fallbackLocationClient;
	public LocationClient locationClient;
	public LeyingTicketLocationListener locationListener;
	public com.b.a.a.b.a.b_2 imageMemoryCache;

	/** sharepreference */
	public static SharedPreferencesHelper loginPrefs = null;
	public DiskCache dataCache;

	/** debug section */
	ImageView debugButton;
	boolean suppressNextClick = true;
	boolean debugEnabled = true;
	public Handler debugHandler;

    private LocationMode locationMode = LocationMode.Hight_Accuracy;
    private String coordType = "gcj02";

	@Override
	public void onCreate() {
		super.onCreate();

		LeyingTicketApp.instance = this;
		try {
			ApplicationInfo appInfo = this.getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);

			// The package name becomes AppState.sessionId. It is reused in the catch below as the
			// directory name when the cache paths fall back to the SD card path.
			AppState.sessionId = appInfo.packageName;
			String bdStatId = appInfo.metaData.getString("BaiduMobAd_STAT_ID");
			// release build: turn off library logging
			if (bdStatId != null && bdStatId.equals("YOUR_BAIDU_STAT_ID")) {
				com.lidroid.xutils.e.c.b = false;
				com.lidroid.xutils.e.c.c = false;
				com.lidroid.xutils.e.c.d = false;
				com.lidroid.xutils.e.c.e_3 = false;
				com.lidroid.xutils.e.c.e_3 = false;
				com.lidroid.xutils.e.c.f = false;
			}
		} catch (PackageManager.NameNotFoundException e5) {
			e5.printStackTrace();
		}
		// Uses the external cache when an SD card is available, otherwise the internal files dir.
		// Any exception here, for example getExternalCacheDir returning null, lands in the catch,
		// which builds both paths from the SD card path plus the package name.
		try {
			if (ToastUtils.isSdCardAvailable()) {
				SerializableUtil.rootDir = this
						.getExternalCacheDir().getAbsolutePath()
						+ "/cinemasearch";
				CacheConfig.cacheDir = this
						.getExternalCacheDir().getAbsolutePath()
						+ "/cachedata";
			} else {
				CacheConfig.cacheDir = this.getFilesDir()
						.getAbsolutePath() + "/data";
				SerializableUtil.rootDir = this
						.getFilesDir().getAbsolutePath()
						+ "/cinemasearch";
			}
		} catch (Exception e) {
			e.printStackTrace();
			String temp = AppState.sessionId;
			temp = ToastUtils.getSdCardPath() + temp;
			CacheConfig.cacheDir = temp + File.separator + "cache";
			SerializableUtil.rootDir = temp + File.separator
					+ "cinemasearch";
		}

		final File cacheDir = new File(CacheConfig.cacheDir);

		// mkdirs reports failure only through its return value, so existence is checked again
		// afterwards.
		if (!cacheDir.exists()) {
			cacheDir.mkdirs();
		}

		// If the directory still does not exist, no disk cache is opened, dataCache stays null and
		// AppState.currentUser is not set here.
		if (!cacheDir.exists()) {

			LogUtil.logError("LeyingTicketApp-->>init",
					CacheConfig.cacheDir + " ---->>>> no exists:");

		} else {
			LogUtil.logError("LeyingTicketApp-->>init",
					CacheConfig.cacheDir + " ---->>>> has exists:");
			final File cacheDir2 = new File(CacheConfig.cacheDir + "/save");
			cacheDir2.mkdirs();
			try {
				// On IOException, dataCache stays null and the city lookup below yields null.
				dataCache = DiskCache.getInstance(new CacheDirectory(cacheDir2));
			} catch (final IOException e) {
				e.printStackTrace();
			}

			// The type token tells the disk cache what type to deserialize the "my_city_entity"
			// entry into.
			Type type = new LeyingTicketTypeToken(this).getType();
			City city = dataCache == null ? null : (City) LeyingTicketApp
					.getInstance().dataCache
					.get("my_city_entity",
							type);
			// A stored City replaces currentUser. Without one, a default City is created only when
			// currentUser is still null.
			if (city != null) {
				AppState.currentUser = city;
				if (AppState.currentUser == null) {
					AppState.currentUser = new City();
					AppState.currentUser.id = "499";
					AppState.currentUser.name = "北京市";
				}
			} else {
				if (AppState.currentUser == null) {
					AppState.currentUser = new City();
					AppState.currentUser.id = "499";
					AppState.currentUser.name = "北京市";
				}
			}
		}

		SDKInitializer.initialize(this);
		// -----------location config ------------
		locationClient = new LocationClient(getApplicationContext()); // 声明LocationClient类
		locationListener = new LeyingTicketLocationListener(this);
		locationClient.registerLocationListener(locationListener); // 注册监听函数

		// The second client shares locationListener with the first. onTerminate stops it and
		// unregisters that listener.
		fallbackLocationClient = new LocationClient(this);
		fallbackLocationClient.registerLocationListener(locationListener);// 注册监听函数

		LocationClientOption option = new LocationClientOption();
		option.setOpenGps(true);// 打开gps
		option.setLocationMode(LocationMode.Hight_Accuracy);// 设置定位模式
		option.setCoorType("bd09ll");// 返回的定位结果是百度经纬度
		option.setIsNeedAddress(true);// 返回的定位结果包含地址信息
		locationClient.setLocOption(option);

		// imageMemoryCache
		imageMemoryCache = new com.b.a.a.b.a.b_2();
		// RGB_565 stores two bytes per pixel instead of four. The configuration chained below
		// takes imageMemoryCache and an "image" folder under the external cache dir, and is then
		// installed through f_2.a().
		d_2 defaultOptions = new e_2().a(Bitmap.Config.RGB_565).b().c().d(com.b.a.b.a.e.e).d();
		g_2 config = new com.b.a.b.i(
				getApplicationContext()).a(defaultOptions).a().b()
				.a(imageMemoryCache).d().c()
				.a(new com.b.a.a.a.a.b_2(new File(getExternalCacheDir(), "image")))
				.a(com.b.a.b.a.h.b).e();
		com.b.a.c.e.a();
		f_2.a().a(config);

		// Restores the session id from login prefs. The log line prints only "***" or null, so the
		// id itself never reaches the log.
		LocationInfo.sessionId = getLoginPrefs().get("SESSION_ID");
		LogUtil.logError("LeyingTicketApp",
				"LeyingTicketApp-----------------sessionId="
						+ (LocationInfo.sessionId != null ? "***" : null));
		SDKInitializer.initialize(this);

		// Both pending flags start false in each new process. HomePageActiviy.updateBadges reads
		// them to decide on its account badge.
		AppConfig.reviewPending = false;
		AppConfig.orderPending = false;

		CrashHandler catchHandler = CrashHandler.getInstance();
		catchHandler.init(this);
	}

	/** Shows a floating button that opens the debug message list. */
	public final void showDebugButton(Context context) {
		getInstance().appContext = context;
		windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
		WindowManager.LayoutParams wmParams = new WindowManager.LayoutParams();
		// TYPE_SYSTEM_ALERT draws the button above other windows and requires the overlay
		// permission. The two flags keep it from taking focus and let touches outside it reach the
		// windows below.
		wmParams.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
		wmParams.format = PixelFormat.RGBA_8888;
		wmParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
				| WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
		wmParams.gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
		wmParams.x = 0;
		wmParams.y = 0;
		wmParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
		wmParams.height = WindowManager.LayoutParams.WRAP_CONTENT;

		// A button from an earlier call is removed first, so repeated calls leave exactly one
		// overlay.
		if (debugButton != null) {
			windowManager.removeView(debugButton);
		}

		debugButton = new ImageView(context);
		debugButton.setImageResource(R.drawable.debug_icon);
		windowManager.addView(debugButton, wmParams);
		debugButton.setOnClickListener(this);
		debugButton
				.setOnLongClickListener(new LeyingTicketAppLongClickListener(this));

		// A fresh handler is created on each call, replacing any earlier one.
		debugHandler = new LeyingTicketAppHandler(this);
	}

	/** Forgets the floating button after it was removed, so showDebugButton adds a new one. */
	final void resetDebugState() {
		debugButton = null;
	}

	@Override
	public void onClick(View arg0) {
		// While the flag is false, a click is swallowed once. The flag is then set back to true,
		// so the following click opens the list.
		if (suppressNextClick) {
			Intent intent = new Intent(getInstance().appContext,
					DebugMessageListActivity.class);
			// FLAG_ACTIVITY_NEW_TASK is required when starting an activity from a context that is
			// not an Activity.
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(intent);
		}
		suppressNextClick = true;
	}

	@Override
	public void onLowMemory() {
		// Drops cached images when the system reports low memory, before the base handling runs.
		ImageOptions.clearImageCache();
		super.onLowMemory();
	}

	@Override
	public void onTerminate() {
		super.onTerminate();
		fallbackLocationClient.stop();
		fallbackLocationClient.unRegisterLocationListener(locationListener);
	}

	public static SharedPreferencesHelper getLoginPrefs() {
		// Created once on first call and reused afterwards. The first call must come after
		// onCreate has assigned instance, since the helper is built from it.
		if (loginPrefs == null) {
			loginPrefs = new SharedPreferencesHelper(instance,
					"SHARE_LOGIN_TAG");
		}
		return loginPrefs;
	}

	public static LeyingTicketApp getInstance() {
		if (instance == null) {
			instance = new LeyingTicketApp();
		}
		return instance;
	}
}
