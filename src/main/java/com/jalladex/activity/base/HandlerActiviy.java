/*
 * Base activity that adds shared screen behaviour to BaseActivity: switching between loading,
 * error and content views, a progress dialog, a customer-service call sheet, routing a promotion
 * or show choice to the right screen, and loading the bundled city database. The lifecycle methods
 * tie these together. onCreate fills static request defaults and takes the app's location client.
 * onResume registers the network and location receivers, stamps lastResumeTime and posts messages
 * 10 and 13 to mainHandler. onPause unregisters the receivers and stamps lastPauseTime, so
 * shouldRefresh can measure the absence. Subclasses must call bindViews after setting a layout
 * that has the expected view ids.
 */
package com.jalladex.activity.base;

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
import com.jalladex.activity.AppActivityDetail;
import com.jalladex.activity.LeyingTicketApp;
import com.jalladex.activity.cinemas.CinemaListFormWap;
import com.jalladex.activity.cinemas.CinemaMovieShowList;
import com.jalladex.activity.cinemas.HomeCinemaList;
import com.jalladex.activity.movies.MovieDetail;
import com.jalladex.activity.seatmap.SeatMapActivity;
import com.jalladex.model.ActivityEntity;
import com.jalladex.model.City;
import com.jalladex.model.CinemaSelection;
import com.jalladex.receive.ListenNetState;
import com.jalladex.receive.LocationBroadcast;
import com.jalladex.receive.MyPushMessageReceiver;
import com.jalladex.utils.LogUtil;
import com.jalladex.utils.StringUtils;
import com.jalladex.utils.cache.CacheConfig;
import com.jalladex.utils.http.BaseRequest;
import com.jalladex.utils.http.HttpManager;
import com.jalladex.utils.request.AppInitRequest;
import com.jalladex.utils.request.CidRequest;
import com.jalladex.utils.request.UserInfoRequest;
import com.jalladex.widget.LoadingDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

public class HandlerActiviy extends BaseActivity {

	/**
	 * Wall-clock stamps set by onResume and onPause. lastPauseTime stays 0 until the first pause,
	 * and shouldRefresh treats that as a first visit.
	 */
	private long lastResumeTime;
	private long lastPauseTime;
    public static boolean isActive = false;

	/**
	 * Receives the message codes that onResume posts.
	 */
	public Handler mainHandler = new ActivityMessageHandler(this);

	/**
	 * Registered in onResume and unregistered in onPause, so they receive broadcasts only while
	 * the screen is in the foreground.
	 */
	ListenNetState netStateReceiver = new ListenNetState(this);
	LocationBroadcast locationReceiver = new LocationBroadcast(this);

	AppInitRequest networkCallback = new PlayerStateListener(this, this);
	protected UserInfoRequest updateCallback = new TaskStateListener(this, this);
	CidRequest locationCallback = new PushStateListener(this, this);

	public LocationClient locationClient;

	/**
	 * Filled by showServiceDialog from the first two ';'-separated numbers and reset on each call.
	 */
	String primaryPhone, secondaryPhone;

	/**
	 * Request passed to the error button's listener. The error views set it; bindViews and
	 * hideLoading clear it.
	 */
	BaseRequest errorAction;

	/**
	 * Static, so shared by every instance. onResume posts message 10 only when updateState isn't 2
	 * and more than an hour has passed since lastUpdateCheck.
	 */
	static int updateState = 0;
	static long lastUpdateCheck = 0;

	/**
	 * Shared across instances. onResume skips the bound-push message while pushState is 2.
	 */
	static int pushState = 0;
	static int pendingState = 0;

	protected RelativeLayout loadingLayout;
	protected RelativeLayout contentLayout;
	protected ImageView loadingImage;
	protected RelativeLayout errorLayout;
	protected ImageView errorIcon;
	protected TextView errorTitle;
	protected TextView errorMessage;
	protected ImageButton errorButton;
	/**
	 * Created lazily by showProgressDialog and set back to null by hideProgressDialog.
	 */
	protected LoadingDialog progressDialog = null;

	protected Animation loadingAnimation;

	/**
	 * Reads every row of the region table into City objects. A null database gives an empty list,
	 * but a null cursor gives null, so callers must handle both results.
	 */
	public static ArrayList<City> loadCityList(SQLiteDatabase db) {
		ArrayList<City> cities = null;
		if (db == null) {
			LogUtil.logVerbose("getSQLiteCityList", "database==null");
			return new ArrayList<City>();
		}
		Cursor cursor = db.query("region", null, null, null, null, null, null);
		if (cursor != null) {
			cities = new ArrayList<City>();
			while (cursor.moveToNext()) {
				City city = new City();
				int id = cursor.getInt(cursor.getColumnIndex("id"));
				String name = cursor.getString(cursor.getColumnIndex("name"));
				String pinyin = cursor.getString(cursor.getColumnIndex("pinyin"));
				// Only the first pinyin character picks the index group: "beijing" gives "B", and
				// a first character outside A–Z, such as a digit, goes under "#".
				pinyin = pinyin.substring(0, 1).toUpperCase();
				if (pinyin.matches("[A-Z]")) {
					city.sortLetter = pinyin.toUpperCase();
				} else {
					city.sortLetter = "#";
				}
				city.id = String.valueOf(id);
				city.name = name;
				// The pinyin variable now holds only the letter, so the full value is read again
				// from the cursor.
				city.pinyin = cursor.getString(cursor.getColumnIndex("pinyin"));
				city.lat = cursor.getString(cursor.getColumnIndex("lat"));
				city.lng = cursor.getString(cursor.getColumnIndex("lng"));
				city.lowerLat = cursor.getString(cursor.getColumnIndex("lowerlat"));
				city.lowerLng = cursor.getString(cursor.getColumnIndex("lowerlng"));
				city.upperLat = cursor.getString(cursor.getColumnIndex("upperlat"));
				city.upperLng = cursor.getString(cursor.getColumnIndex("upperlng"));
				cities.add(city);
			}
			cursor.close();
		}
		return cities;
	}

	/**
	 * Empty hook for subclasses.
	 */
	public void onMessage(Message msg) {

	}

	/**
	 * A promotion URL takes priority and opens the web detail screen with the URL and the entity.
	 * Otherwise the entity's movie, cinema, show and group ids go through openShowTarget as if
	 * called from the home page.
	 */
	public final void openActivityEntity(ActivityEntity entity) {
		if (StringUtils.isNotEmpty(entity.promotionUrl)) {
			Intent detailIntent = new Intent(this, AppActivityDetail.class);
			detailIntent.putExtra("WapUrl", entity.promotionUrl);
			detailIntent.putExtra("ActivityEntity", entity);
			startActivity(detailIntent);
		} else {
			openShowTarget(true, entity.movieId, entity.movieName, entity.cinemaId, entity.cinemaName, entity.playId,
					entity.groupId);
		}
	}

	/**
	 * Same as showErrorView, but it also sets the error icon, and its button uses
	 * HandlerReloadListener instead of HandlerRetryListener.
	 */
	public final void showErrorViewWithIcon(String title, String message, int drawableId, BaseRequest requestTag) {
		loadingLayout.setVisibility(View.VISIBLE);
		contentLayout.setVisibility(View.GONE);
		errorLayout.setVisibility(View.VISIBLE);
		errorIcon.setBackgroundResource(drawableId);
		loadingImage.clearAnimation();
		if (title != null) {
			errorTitle.setText(title);
		}
		if (message != null) {
			errorMessage.setText(message);
		}
		if (requestTag != null) {
			errorAction = requestTag;
			errorButton.setOnClickListener(new HandlerReloadListener(this, requestTag));
		}
	}

	/**
	 * Replaces the content with the error panel and stops the loading animation. A null title or
	 * message keeps the text already in the view, and a null request leaves the button's previous
	 * listener in place.
	 */
	public void showErrorView(String title, String message, BaseRequest requestTag) {
		loadingLayout.setVisibility(View.VISIBLE);
		contentLayout.setVisibility(View.GONE);
		errorLayout.setVisibility(View.VISIBLE);
		loadingImage.clearAnimation();
		if (title != null) {
			errorTitle.setText(title);
		}
		if (message != null) {
			errorMessage.setText(message);
		}
		if (requestTag != null) {
			errorAction = requestTag;
			errorButton.setOnClickListener(new HandlerRetryListener(this, requestTag));
		}
	}

	/**
	 * Shows a call sheet with one or two numbers. An empty number string or a finishing activity
	 * shows nothing.
	 */
	public final void showServiceDialog(String phone, boolean isCustomer) {
		if (StringUtils.isEmpty(phone) || isFinishing()) {
			return;
		}

		primaryPhone = null;
		secondaryPhone = null;

		// Only the first two parts are used: "111;222;333" gives primary 111 and secondary 222,
		// and the third part is dropped.
		String phones[] = phone.split("[;]");
		for (int i = 0; i < phones.length; i++) {
			if (i == 0) {
				primaryPhone = phones[0];
			} else if (i == 1) {
				secondaryPhone = phones[1];
			}
		}

		LayoutInflater inflater = getLayoutInflater();
		View layout = inflater.inflate(R.layout.activity_customer_phone, null);
		final Dialog mDialog = new Dialog(this, R.style.dialog);
		mDialog.setContentView(layout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));

		Window window = mDialog.getWindow();
		window.setWindowAnimations(R.style.dialogWindowAnim);

		WindowManager.LayoutParams lp = window.getAttributes();
		lp.x = 0;
		lp.y = getWindowManager().getDefaultDisplay().getHeight();
		lp.width = ViewGroup.LayoutParams.FILL_PARENT;
		lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;

		Button dialButton = (Button) mDialog.findViewById(R.id.dialog_number);
		Button firstButton = (Button) mDialog.findViewById(R.id.dialog_first);
		Button cancelButton = (Button) mDialog.findViewById(R.id.dialog_cancel);

		mDialog.findViewById(R.id.customer_title).setVisibility(View.VISIBLE);
		mDialog.findViewById(R.id.dialog_cinema).setVisibility(View.VISIBLE);
		// The caption is always made visible; only the customer case replaces its text.
		if (isCustomer) {
			TextView cinemaView = (TextView) mDialog.findViewById(R.id.dialog_cinema);
			cinemaView.setText("客服电话");
		}

		firstButton.setText("拨打:" + primaryPhone);
		firstButton.setOnClickListener(new DialFirstPhoneListener(this, mDialog));
		cancelButton.setOnClickListener(new DismissDialogListener(this, mDialog));

		// Without a second number, its button and the divider are hidden, leaving one call button
		// and cancel.
		if (StringUtils.isNotEmpty(secondaryPhone)) {
			dialButton.setText("拨打:" + secondaryPhone);
			dialButton.setOnClickListener(new DialSecondPhoneListener(this, mDialog));
		} else {
			dialButton.setVisibility(View.GONE);
			mDialog.findViewById(R.id.cinema_divider).setVisibility(View.GONE);
		}

		// Applies the width and position set above once all the views are configured.
		mDialog.onWindowAttributesChanged(lp);
		mDialog.setCanceledOnTouchOutside(true);
		mDialog.show();
	}

	/**
	 * Picks the most specific destination. A show id opens the seat map; otherwise a cinema id
	 * opens that cinema's show list. Otherwise a movie id opens the brand cinema list when
	 * brandCode is set, or the movie detail if not. Otherwise brandCode alone opens a cinema list.
	 * With all four empty, nothing starts. On every branch OrderForm is 3 when isHomePage is true
	 * and 5 otherwise.
	 */
	protected final void openShowTarget(boolean isHomePage, String movieId, String movieName, String cinemaId,
			String cinemaName, String showId, String brandCode) {

		if (StringUtils.isNotEmpty(showId)) {
			Intent mIntent = new Intent(this, SeatMapActivity.class);
			mIntent.putExtra("ShowId", showId);
			if (isHomePage) {
				mIntent.putExtra("OrderForm", 3);
			} else {
				mIntent.putExtra("OrderForm", 5);
			}
			startActivity(mIntent);
		} else if (StringUtils.isNotEmpty(cinemaId)) {
			Intent mIntent = new Intent(this, CinemaMovieShowList.class);
			if (StringUtils.isNotEmpty(movieId)) {
				mIntent.putExtra("movieId", movieId);
			}
			mIntent.putExtra("cinemaId", cinemaId);
			mIntent.putExtra("cinemaName", cinemaName);
			if (isHomePage) {
				mIntent.putExtra("OrderForm", 3);
			} else {
				mIntent.putExtra("OrderForm", 5);
			}
			startActivity(mIntent);
		} else if (StringUtils.isNotEmpty(movieId)) {
			CinemaSelection selection = new CinemaSelection();
			selection.movieId = movieId;
			selection.movieName = movieName;

			if (StringUtils.isNotEmpty(brandCode)) {
				Intent mIntent = new Intent(this, HomeCinemaList.class);
				mIntent.putExtra("BrandCode", brandCode);
				mIntent.putExtra("selectCinemaMovie", selection);
				if (isHomePage) {
					mIntent.putExtra("OrderForm", 3);
				} else {
					mIntent.putExtra("OrderForm", 5);
				}
				startActivity(mIntent);
			} else {
				Intent mIntent = new Intent(this, MovieDetail.class);
				mIntent.putExtra("ShowBuyBar", true);
				mIntent.putExtra("selectCinemaMovie", selection);
				if (isHomePage) {
					mIntent.putExtra("OrderForm", 3);
				} else {
					mIntent.putExtra("OrderForm", 5);
				}
				startActivity(mIntent);
			}
		} else if (StringUtils.isNotEmpty(brandCode)) {
			// The home page uses HomeCinemaList; other callers use CinemaListFormWap.
			Intent mIntent;
			if (isHomePage) {
				mIntent = new Intent(this, HomeCinemaList.class);
			} else {
				mIntent = new Intent(this, CinemaListFormWap.class);
			}
			mIntent.putExtra("BrandCode", brandCode);
			if (isHomePage) {
				mIntent.putExtra("OrderForm", 3);
			} else {
				mIntent.putExtra("OrderForm", 5);
			}
			startActivity(mIntent);
		}
	}

	/**
	 * The message is applied only when the dialog is created, so a second call while the dialog
	 * exists keeps the first message. Calls from a finishing activity are logged and ignored.
	 */
	public final void showProgressDialog(String message) {
		if (this.isFinishing()) {
			LogUtil.logVerbose(TAG, "createProgressDialog isFinishing()");
		} else {
			if (progressDialog == null) {
				progressDialog = LoadingDialog.createDialog(this);
				LoadingDialog.updateMessage(message);
				progressDialog.setCancelable(true);
			}
			if (progressDialog != null && !progressDialog.isShowing()) {
				progressDialog.show();
			}
		}
	}

	/**
	 * locationClient is set in onCreate, so calling this before onCreate throws. The client is
	 * stopped before BaseActivity's exit runs.
	 */
	@Override
	protected final void exitApp() {
		if (locationClient.isStarted()) {
			locationClient.stop();
		}

		super.exitApp();
	}

	/**
	 * Must run after the layout holding these ids is set, because every show and hide method below
	 * uses these views.
	 */
	protected final void bindViews() {
		// init loading and error views
		loadingLayout = (RelativeLayout) findViewById(R.id.loading_layout);
		contentLayout = (RelativeLayout) findViewById(R.id.content_layout);
		loadingImage = (ImageView) findViewById(R.id.loading_image);
		errorLayout = (RelativeLayout) findViewById(R.id.error_layout);
		errorIcon = (ImageView) findViewById(R.id.error_icon);
		errorTitle = (TextView) findViewById(R.id.error_title);
		errorMessage = (TextView) findViewById(R.id.error_message);
		errorButton = (ImageButton) findViewById(R.id.error_button);

		loadingAnimation = AnimationUtils.loadAnimation(context, R.anim.loading_animation);
		LinearInterpolator lin = new LinearInterpolator();
		loadingAnimation.setInterpolator(lin);

		// Starting with no request means the error button has no retry target until an error view
		// sets one.
		errorAction = null;
	}

	/**
	 * Loading shows both the loading and content layouts and hides the error panel. hideLoading
	 * hides all three and drops the pending request.
	 */
	public void showLoading() {
		loadingLayout.setVisibility(View.VISIBLE);
		contentLayout.setVisibility(View.VISIBLE);
		errorLayout.setVisibility(View.GONE);
		loadingImage.startAnimation(loadingAnimation);
	}

	public void hideLoading() {
		loadingImage.clearAnimation();
		loadingLayout.setVisibility(View.GONE);
		contentLayout.setVisibility(View.GONE);
		errorLayout.setVisibility(View.GONE);
		if (errorAction != null) {
			errorAction = null;
		}
	}

	public final void hideProgressDialog() {
		if (this.isFinishing()) {
			LogUtil.logVerbose(TAG, "cancelProgressDialog isFinishing()");
		} else {
			if (progressDialog != null) {
				progressDialog.dismiss();
				progressDialog = null;
			}
		}
	}

	/**
	 * Returns true on the first resume, when lastPauseTime is 0. It also returns true after an
	 * absence longer than 10 minutes (600000 ms) on WIFI, or 30 minutes (1800000 ms) on any other
	 * network; network type "NULL" never refreshes. Example: a 15-minute pause on mobile data
	 * gives 900000 ms, which is under 1800000, so the result is false.
	 */
	public final boolean shouldRefresh() {

		if (this.lastPauseTime != 0) {
			String networkType = HttpManager.getNetworkType(getApplicationContext());

			if (networkType.equals("WIFI")) {
				if (lastResumeTime - lastPauseTime > 600000L) {
					return true;
				}
			} else if (networkType.equals("NULL")) {
				return false;
			} else if (lastResumeTime - lastPauseTime > 1800000L) {
				return true;
			}
		} else {
			return true;
		}
		return false;
	}

	/**
	 * Opens the bundled city database, first copying it from the raw resource into
	 * CacheConfig.cacheDir if the file is missing. Any exception is printed and null is returned.
	 */
	protected final SQLiteDatabase openDatabase() {
		try {
			String databaseFilename = CacheConfig.cacheDir + File.separator + "jalladex.sqlite";
			File dir = new File(CacheConfig.cacheDir);
			if (!dir.exists()) {
				// mkdir creates only the last directory, so the parent directory must already
				// exist.
				dir.mkdir();
				LogUtil.logVerbose("openDatabase", "!dir.exists():");
			}
			LogUtil.logVerbose("openDatabase", "databaseFilename:" + databaseFilename);
			if (!(new File(databaseFilename)).exists()) {
				InputStream is = getResources().openRawResource(R.raw.jalladex);
				FileOutputStream fos = null;
				try {
					fos = new FileOutputStream(databaseFilename);
					byte[] buffer = new byte[8192];
					int count = 0;
					// Copies in 8192-byte chunks until the stream is exhausted.
					while ((count = is.read(buffer)) > 0) {
						fos.write(buffer, 0, count);
					}
					// fos is set to null only after a successful close, so the finally block
					// deletes the partial file whenever the copy fails, and the next call copies
					// again.
					fos.close();
					fos = null;
				} finally {
					if (fos != null) {
						try {
							fos.close();
						} catch (IOException ignored) {
						}
						new File(databaseFilename).delete();
					}
					is.close();
				}
				LogUtil.logVerbose("openDatabase", "!(new File(databaseFilename)).exists()");
			}
			LogUtil.logVerbose("openDatabase", "File exists:" + !(new File(databaseFilename)).exists());
			// Reached only when the file already existed or was copied; a failed copy throws to
			// the outer catch, which returns null.
			SQLiteDatabase database = SQLiteDatabase.openOrCreateDatabase(databaseFilename, null);

			return database;
		} catch (Exception exception) {
			exception.printStackTrace();

		}
		return null;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		TAG = "NetworkActiviy";

		// The static BaseRequest defaults are filled only while they are null, so the first
		// activity created sets them.
		if (BaseRequest.defaultTip == null) {
			BaseRequest.defaultTip = getString(R.string.client_type);
		}

		if (BaseRequest.appId == null) {
			BaseRequest.appId = getString(R.string.app_channel);
		}

		if (BaseRequest.channel == null) {
			BaseRequest.channel = getString(R.string.client_appid);
		}

		ShareSDK.initSDK(this);

		// Takes the location client held by the application object; exitApp stops it.
		locationClient = ((LeyingTicketApp) getApplication()).locationClient;
	}

	@Override
	public void onPause() {
		super.onPause();

		// Unregister code
		if (netStateReceiver != null) {
			// These calls must match the registrations in onResume, because Android throws when
			// unregistering a receiver that isn't registered.
			unregisterReceiver(netStateReceiver);
		}

		if (locationReceiver != null) {
			unregisterReceiver(locationReceiver);
		}
		lastPauseTime = System.currentTimeMillis();
	}

	@Override
	public void onResume() {
		super.onResume();
		IntentFilter filter = null;

		if (netStateReceiver != null) {
			filter = new IntentFilter();
			filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);

			registerReceiver(netStateReceiver, filter);
		}

		if (locationReceiver != null) {
			filter = new IntentFilter();
			filter.addAction("com.jalladex.action.LocationActionBroadcast");
			registerReceiver(locationReceiver, filter);
		}
		// Stamped before the checks below; shouldRefresh compares it with lastPauseTime.
		lastResumeTime = System.currentTimeMillis();

		// More than an hour (3600000 ms) since lastUpdateCheck, with updateState not 2, posts
		// message 10. While lastUpdateCheck is still 0, any resume passes the time test.
		if (lastResumeTime - lastUpdateCheck > 3600000L && updateState != 2) {
			Message msg = new Message();
			msg.what = 10;
			mainHandler.sendMessage(msg);
		}

		// Without a stored SHARE_DEVICEID, message 13 is posted after 200 ms. With one, it is
		// posted at once, but only when the push receiver is bound and pushState isn't 2.
		if (StringUtils.isEmpty(LeyingTicketApp.getLoginPrefs().getValue("SHARE_DEVICEID"))) {
			Message msg = new Message();
			msg.what = 13;
			mainHandler.sendMessageDelayed(msg, 200);
		} else {
			if (MyPushMessageReceiver.isBound && pushState != 2) {
				Message msg = new Message();
				msg.what = 13;
				mainHandler.sendMessage(msg);
			}
		}

	}

}
