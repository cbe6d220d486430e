/*
 * Base activity that gives screens a message handler, a notice panel with loading and error
 * states, a progress dialog, a call dialog, database setup and routing from ticket IDs to the
 * right screen. onCreate fills unset static RequestBase texts, initialises ShareSDK and takes the
 * application's location client. onResume registers the connectivity and location receivers,
 * records the resume time and may post handler messages 10 and 13. onPause unregisters the same
 * receivers and records the pause time, and needsRefresh compares the two times. A subclass must
 * call initViews after setting its content view and before showLoading, showNotice or hideLoading,
 * which use the fields it fills.
 */
package com.jalladex.activity;

import android.app.Dialog;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.sharesdk.framework.ShareSDK;

import com.baidu.location.LocationClient;
import com.jalladex.R;
import com.jalladex.activity.seatmap.SeatMapActivity;
import com.jalladex.model.ActivityEntity2;
import com.jalladex.model.CinemaMovie;
import com.jalladex.model.City;
import com.jalladex.receive.ListenNetState;
import com.jalladex.receive.LocationBroadcast;
import com.jalladex.receive.MyPushMessageReceiver;
import com.jalladex.utils.StringUtils;
import com.jalladex.utils.cache.FileCache;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

public class HandlerActiviy extends BaseActivity{

	/**
	 * Handler bound to this activity; onResume posts message codes 10 and 13 to it.
	 */
	public Handler handler = new HandlerActivityMessageHandler(this);
	public LocationClient locationClient;
	
	/**
	 * Each receiver is registered in onResume and unregistered in onPause, so the two calls stay
	 * paired across the lifecycle.
	 */
	ListenNetState netStateReceiver = new ListenNetState(this);
	LocationBroadcast locationReceiver = new LocationBroadcast(this);
	
	/**
	 * lastPauseTime stays 0 until the first onPause, and needsRefresh treats 0 as a first visit.
	 */
	private long lastPauseTime;
	private long lastResumeTime;

	public static boolean isPushEnabled;

	/**
	 * Statics shared by every instance. An updateCheckMode of 2 blocks message 10 and a pushMode
	 * of 2 blocks the immediate message 13; lastUpdateCheckTime is only read here.
	 */
	static long lastUpdateCheckTime;
	static int networkMode;
	static int pushMode;
	static int updateCheckMode;

	/**
	 * Request replayed by the retry button; initViews and hideLoading clear it.
	 */
	com.jalladex.utils.http.RequestBase noticeCallback;
	/**
	 * Set by showCallDialog from a semicolon-separated string; each stays null when the input has
	 * too few parts.
	 */
	String phoneNumber;
	String backupPhoneNumber;
	
	protected RelativeLayout noticeLayout;
	protected RelativeLayout loadingLayout;
	protected ImageView loadingIcon;

	protected RelativeLayout errorLayout;
	protected ImageView errorIcon;
	protected TextView noticeTitle;
	protected TextView noticeText;
	protected ImageButton noticeButton;
	
	protected com.jalladex.widget.LoadingDialog progressDialog = null;

	protected Animation loadingAnimation;
	protected com.jalladex.utils.api.UserInfoRequest cityCallback = new HandlerTaskCallback(this, this);
	com.jalladex.utils.api.GetCidTask dataCallback = new HandlerPushCallback(this, this);

	com.jalladex.utils.api.AppInitRequest shareCallback = new HandlerStatusCallback(this, this);

	/**
	 * Returns null when db is null or the query gives no cursor; otherwise returns a list, which
	 * may be empty, with one City per row of the region table.
	 */
	public static ArrayList<City> loadCities(SQLiteDatabase db) {
		ArrayList<City> retList = null;
		if (db == null) {
			com.jalladex.utils.LogUtil.logDebug("getSQLiteCityList", "database==null");
			return retList;
		}
		Cursor cur = db.query("region", null, null, null, null, null, null);

		if (cur != null) {
			retList = new ArrayList<City>();
			while (cur.moveToNext()) {
				City c = new City();

				int id = cur.getInt(cur.getColumnIndex("id"));
				String name = cur.getString(cur.getColumnIndex("name"));
				String pinyin= cur.getString(cur.getColumnIndex("pinyin"));
				// Takes the first pinyin character as the index letter: "beijing" gives "B", and a
				// digit or symbol falls through to "#". An empty or null pinyin value throws here.
				String pinyinfirst= pinyin.substring(0, 1).toUpperCase();
				if(pinyinfirst.matches("[A-Z]")){
					c.firstLetter=pinyinfirst.toUpperCase();
				}else{
					c.firstLetter="#";
				}
				// The integer id is stored as a string.
				c.id=id+"";
				c.name=name;
				c.pinyin=cur.getString(cur.getColumnIndex("pinyin"));
				c.lat=cur.getString(cur.getColumnIndex("lat"));
				c.lng=cur.getString(cur.getColumnIndex("lng"));
				
				c.lowerLat=cur.getString(cur.getColumnIndex("lowerlat"));
				c.lowerLng=cur.getString(cur.getColumnIndex("lowerlng"));
				
				c.upperLat=cur.getString(cur.getColumnIndex("upperlat"));
				c.upperLng=cur.getString(cur.getColumnIndex("upperlng"));
				
				retList.add(c);
			}
			cur.close();
		}
		return retList;
	}

	/**
	 * Does nothing in this class; subclasses can override it.
	 */
	public void handleMessage2(Message msg) {

	}

	/** 打开新版活动详情页 **/
	protected final void openActivityDetail(ActivityEntity2 activity) {
		// With a web URL, opens the web detail page with the URL and the entity. Without one,
		// routes by IDs with the old-system flag set, which sends OrderForm 3.
		if (StringUtils.isNotEmpty(activity.wapUrl)) {
			Intent intent = new Intent(this, AppActivityDetail.class);
			intent.putExtra("WapUrl", activity.wapUrl);
			intent.putExtra("ActivityEntity", activity);
			startActivity(intent);
		} else {
			jumpToTarget(true, activity.movieId, activity.movieName,
					activity.cinemaId, activity.cinemaName, activity.showId, activity.brandCode);
		}
	}

	/** 显示通知信息 **/
	public void showNotice(String title, String status, com.jalladex.utils.http.RequestBase callback) {
		// Shows the panel in its error state and stops the spinner. A null title or status keeps
		// the text already shown.
		noticeLayout.setVisibility(View.VISIBLE);
		loadingLayout.setVisibility(View.GONE);
		errorLayout.setVisibility(View.VISIBLE);
		loadingIcon.clearAnimation();
		if (title != null) {
			noticeTitle.setText(title);
		}
		if (status != null) {
			noticeText.setText(status);
		}
		// A null callback leaves any earlier retry listener and noticeCallback in place.
		if (callback != null) {
			noticeCallback = callback;
			noticeButton.setOnClickListener(new RetryClickListener(this, callback));
		}
	}

	/** 执行跳转 **/
	protected final void jumpToTarget(boolean isOldSys, String movieID, String movieName,
			String cinemaID, String cinemaName, String showID, String filmBrandCode) {
		// The first non-empty field picks the target: showID, then cinemaID, then movieID, then
		// brand code; if all are empty nothing starts. Example: showID empty, cinemaID "12",
		// movieID "7" opens the cinema show list with both IDs. Every branch sends OrderForm 3 for
		// the old system and 5 otherwise.
		if (StringUtils.isNotEmpty(showID)) {
			Intent intent = new Intent(this, SeatMapActivity.class);
			intent.putExtra("ShowId", showID);
			if(isOldSys) {
				intent.putExtra("OrderForm", 3);
			} else {
				intent.putExtra("OrderForm", 5);
			}
			startActivity(intent);
		} else if (StringUtils.isNotEmpty(cinemaID)) {
			Intent intent = new Intent(this, CinemaMovieShowList.class);
			if (StringUtils.isNotEmpty(movieID)) {
				intent.putExtra("movieId", movieID);
			}
			intent.putExtra("cinemaId", cinemaID);
			intent.putExtra("cinemaName", cinemaName);
			if(isOldSys) {
				intent.putExtra("OrderForm", 3);
			} else {
				intent.putExtra("OrderForm", 5);
			}
			startActivity(intent);
		} else if (StringUtils.isNotEmpty(movieID)) {
			CinemaMovie cinemaMovie = new CinemaMovie();
			cinemaMovie.movieId = movieID;
			cinemaMovie.movieName = movieName;
			// A brand code narrows a movie to that brand's cinema list; without one the movie
			// detail opens with its buy bar.
			if (StringUtils.isNotEmpty(filmBrandCode)) {
				Intent intent = new Intent(this, HomeCinemaList.class);
				intent.putExtra("BrandCode", filmBrandCode);
				intent.putExtra("selectCinemaMovie", cinemaMovie);
				if(isOldSys) {
					intent.putExtra("OrderForm", 3);
				} else {
					intent.putExtra("OrderForm", 5);
				}
				startActivity(intent);
			} else {
				Intent intent = new Intent(this, MovieDetail.class);
				intent.putExtra("ShowBuyBar", true);
				intent.putExtra("selectCinemaMovie", cinemaMovie);
				if(isOldSys) {
					intent.putExtra("OrderForm", 3);
				} else {
					intent.putExtra("OrderForm", 5);
				}
				startActivity(intent);
			}
		} else if(StringUtils.isNotEmpty(filmBrandCode)) {
			Intent intent;
			// The old system uses the native cinema list, the other path uses the web-sourced one.
			if (isOldSys) {
				intent = new Intent(this, HomeCinemaList.class);
			} else {
				intent = new Intent(this, CinemaListFormWap.class);
			}
			intent.putExtra("BrandCode", filmBrandCode);
			if (isOldSys) {
				intent.putExtra("OrderForm", 3);
			} else {
				intent.putExtra("OrderForm", 5);
			}
			startActivity(intent);
		}
	}

	/** 退出应用 **/
	@Override
	protected final void exitApp() {
		// Stops location updates before the base exit; locationClient is assigned in onCreate, so
		// this needs onCreate to have run.
		if (locationClient.isStarted()) {
			locationClient.stop();
		}
		super.exitApp();
	}

	/** 打开进度对话框 **/
	public final void showProgressDialog(String strMessage) {
		// Does nothing once the activity is finishing, so no dialog is shown on a window that is
		// going away.
		if (isFinishing()) {
			com.jalladex.utils.LogUtil.logDebug(tag, "createProgressDialog isFinishing()");
			return;
		}
		// The dialog and its message are set only on creation. Calling again with other text while
		// one exists changes nothing until dismissProgressDialog clears the field.
		if (progressDialog == null) {
			progressDialog = com.jalladex.widget.LoadingDialog.createDialog(this);
			com.jalladex.widget.LoadingDialog.setMessage(strMessage);
			progressDialog.setCancelable(true);
		}
		if (progressDialog != null && !progressDialog.isShowing()) {
			progressDialog.show();
		}
	}

	/** 显示打电话对话框 **/
	public final void showCallDialog(String tel) {
		if (StringUtils.isNullOrEmpty(tel) || isFinishing()) {
			return;
		}

		phoneNumber = null;
		backupPhoneNumber = null;
		// "a;b;c" gives a main number "a" and a backup "b"; "c" is ignored. A single number leaves
		// the backup null.
		String[] phones = tel.split(";");
		for (int i = 0; i < phones.length; i++) {
			if (i == 0) {
				phoneNumber = phones[0];
			} else if (i == 1) {
				backupPhoneNumber = phones[1];
			}
		}

		LayoutInflater inflater = this.getLayoutInflater();
		View view = inflater.inflate(R.layout.call_dialog, null);

		Dialog dialog = new Dialog(this, R.style.CallDialogStyle);
		dialog.setContentView(view, new ViewGroup.LayoutParams(-1, -2));

		Window dialogWindow = dialog.getWindow();
		dialogWindow.setWindowAnimations(R.style.CallDialogAnimation);
		// y equal to the display height pushes the dialog to the bottom edge; width -1 fills the
		// width and height -2 wraps the content.
		WindowManager.LayoutParams lp = dialogWindow.getAttributes();
		lp.x = 0;
		lp.y = this.getWindowManager().getDefaultDisplay().getHeight();
		lp.width = -1;
		lp.height = -2;

		Button callphone = (Button) dialog.findViewById(R.id.mobile_btn);
		Button secondphone = (Button) dialog.findViewById(R.id.secondmobile_btn);
		Button cancel = (Button) dialog.findViewById(R.id.cancel_btn);
		callphone.setText("拨打:" + phoneNumber);
		callphone.setOnClickListener(new CallPhoneClickListener(this, dialog));
		cancel.setOnClickListener(new DialogCancelClickListener(this, dialog));

		// Without a backup number the second button is hidden instead of dialling null.
		if (StringUtils.isNotEmpty(backupPhoneNumber)) {
			secondphone.setText("拨打:" + backupPhoneNumber);
			secondphone.setOnClickListener(new SecondPhoneClickListener(this, dialog));
		} else {
			secondphone.setVisibility(View.GONE);
		}

		// Applies the edited layout attributes before the dialog is shown.
		dialog.onWindowAttributesChanged(lp);
		dialog.setCanceledOnTouchOutside(true);
		dialog.show();
	}

	/** 初始化可视化控件 **/
	protected final void initViews() {
		noticeLayout = (RelativeLayout) findViewById(R.id.notice_layout);
		loadingLayout = (RelativeLayout) findViewById(R.id.loading_layout);
		loadingIcon = (ImageView) findViewById(R.id.loading_icon);
		errorLayout = (RelativeLayout) findViewById(R.id.error_layout);
		errorIcon = (ImageView) findViewById(R.id.error_icon);
		noticeTitle = (TextView) findViewById(R.id.notice_title);
		noticeText = (TextView) findViewById(R.id.notice_text);
		noticeButton = (ImageButton) findViewById(R.id.notice_button);

		// A linear interpolator makes the rotation spin at a steady speed, with no easing at each
		// loop.
		loadingAnimation = AnimationUtils.loadAnimation(appContext, R.anim.rotate_right);
		LinearInterpolator lin = new LinearInterpolator();
		loadingAnimation.setInterpolator(lin);

		// Drops any retry request left from an earlier layout.
		noticeCallback = null;
	}

	/** 显示加载动画 **/
	public void showLoading() {
		noticeLayout.setVisibility(View.VISIBLE);
		loadingLayout.setVisibility(View.VISIBLE);
		errorLayout.setVisibility(View.GONE);
		loadingIcon.startAnimation(loadingAnimation);
	}

	/** 隐藏加载动画 **/
	public void hideLoading() {
		// Resets all three layouts so the panel is fully hidden and the retry request dropped.
		loadingIcon.clearAnimation();
		noticeLayout.setVisibility(View.GONE);
		loadingLayout.setVisibility(View.GONE);
		errorLayout.setVisibility(View.GONE);
		noticeCallback = null;
	}

	/** 关闭进度对话框 **/
	public final void dismissProgressDialog() {
		if (isFinishing()) {
			com.jalladex.utils.LogUtil.logDebug(tag, "cancelProgressDialog isFinishing()");
			return;
		}

		// Nulling the field lets the next showProgressDialog build a fresh dialog with a new
		// message.
		if (progressDialog != null) {
			progressDialog.dismiss();
			progressDialog = null;
		}
	}

	/** 判断应用是否需要刷新数据 **/
	public final boolean needsRefresh() {
		// Returns true on the first visit. On WIFI it skips a refresh after a gap of up to 10
		// minutes, on "NULL" it always skips, and on other networks it skips after a gap of up to
		// 30 minutes. Example: a 15-minute pause (900000 ms) needs a refresh on WIFI but not on
		// mobile. Call it after onResume, which sets lastResumeTime.
		boolean needFlag = true;
		if (lastPauseTime != 0L) {
			String networkType = com.jalladex.utils.http.HttpManager.getNetworkType(getApplicationContext());
			if (networkType.equals("WIFI")) {
				if (lastResumeTime - lastPauseTime <= 10 * 60 * 1000) {
					needFlag = false;
				}
			} else if (networkType.equals("NULL")) {
				needFlag = false;
			} else if (lastResumeTime - lastPauseTime <= 30 * 60 * 1000) {
				needFlag = false;
			}
		}
		return needFlag;
	}

	/** 打开数据库 **/
	protected final SQLiteDatabase openDatabase() {
		SQLiteDatabase database = null;
		try {
			// On first use the bundled raw database is copied into the cache directory in 8 KB
			// chunks, and later calls open the existing copy.
			String databaseFilename = FileCache.cacheDir + File.separator + "jalladex.sqlite";
			File dir = new File(FileCache.cacheDir);
			if (!dir.exists()) {
				// mkdir creates only the last directory level.
				dir.mkdir();
				com.jalladex.utils.LogUtil.logDebug("openDatabase", "!dir.exists():");
			}
			com.jalladex.utils.LogUtil.logDebug("openDatabase", "databaseFilename:" + databaseFilename);
			if (!(new File(databaseFilename)).exists()) {
				InputStream is = getResources().openRawResource(R.raw.jalladex);
				FileOutputStream fos = null;
				try {
					fos = new FileOutputStream(databaseFilename);
					byte[] buffer = new byte[8192];
					int count = 0;
					while ((count = is.read(buffer)) > 0) {
						fos.write(buffer, 0, count);
					}
					fos.close();
					fos = null;
				} finally {
					// fos is still non-null only when the copy threw before its normal close. The
					// partial file is then deleted so the next call copies again.
					if (fos != null) {
						try {
							fos.close();
						} catch (IOException ignored) {
						}
						new File(databaseFilename).delete();
					}
					is.close();
				}
				com.jalladex.utils.LogUtil.logDebug("openDatabase", "!(new File(databaseFilename)).exists()");
			}

			com.jalladex.utils.LogUtil.logDebug("openDatabase", "File exists:" + (!new File(databaseFilename).exists()));
			database = SQLiteDatabase.openOrCreateDatabase(databaseFilename,
					null);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return database;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		tag = "NetworkActiviy";
		// These static defaults are set only while null, so the first activity created fills them
		// for all requests.
		if (com.jalladex.utils.http.RequestBase.failureStatus == null) {
			com.jalladex.utils.http.RequestBase.failureStatus = getString(R.string.connection_failed);
		}
		if (com.jalladex.utils.http.RequestBase.statusText == null) {
			com.jalladex.utils.http.RequestBase.statusText = getString(R.string.waiting_for_response);
		}
		if (com.jalladex.utils.http.RequestBase.tag == null) {
			com.jalladex.utils.http.RequestBase.tag = getString(R.string.app_name);
		}

		ShareSDK.initSDK(this);
		// Shares the application's single location client instead of creating one per activity.
		locationClient = ((LeyingTicketApp) getApplication()).locationClient;
	}

	@Override
	public void onPause() {
		super.onPause();
		unregisterReceiver(netStateReceiver);
		unregisterReceiver(locationReceiver);
		// Recorded after unregistering so needsRefresh can measure the time spent away.
		lastPauseTime = System.currentTimeMillis();
	}

	@Override
	public void onResume() {
		super.onResume();

		IntentFilter netStateFilter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
		registerReceiver(netStateReceiver, netStateFilter);

		IntentFilter locationFilter = new IntentFilter("com.jalladex.action.LocationActionBroadcast");
		registerReceiver(locationReceiver, locationFilter);

		lastResumeTime = System.currentTimeMillis();

		// Posts message 10 when over an hour (3600000 ms) has passed since lastUpdateCheckTime.
		// While that time is still 0, every resume passes this test.
		if(lastResumeTime - lastUpdateCheckTime > 3600 * 1000) {
			if(updateCheckMode != 2) {
				Message msg = new Message();
				msg.what = 10;
				handler.sendMessage(msg);
			}
		}

		String deviceid = LeyingTicketApp.getLoginPrefs().getString("SHARE_DEVICEID");
		// With no stored device id, message 13 goes out after 200 ms; with an id, it goes out at
		// once only when a push bind is pending and pushMode is not 2.
		if (StringUtils.isNullOrEmpty(deviceid)) {
			Message msg = new Message();
			msg.what = 13;
			handler.sendMessageDelayed(msg, 200);
		} else if (MyPushMessageReceiver.bindPending && pushMode != 2) {
			Message msg = new Message();
			msg.what = 13;
			handler.sendMessage(msg);
		}
	}
	
}
