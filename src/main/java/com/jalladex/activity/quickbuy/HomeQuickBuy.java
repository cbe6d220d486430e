/*
 * Screen that shows nearby cinemas as swipeable pages under a sliding strip of cinema names and
 * phone numbers. onCreate either shows a location error with a retry or requests cinemas for the
 * stored coordinates. CinemaLoadCallback then fills the fragments and the strip and attaches the
 * pager listeners, which coordinate through package-visible fields such as currentIndex,
 * pageSwitching, scrolling and touchDownX. A back press plays a hide animation through
 * AnimationHandler before the screen finishes.
 */
package com.jalladex.activity.quickbuy;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.location.LocationClient;
import com.jalladex.activity.LeyingTicketApp;
import com.jalladex.activity.R;
import com.jalladex.model.Cinema;
import com.jalladex.model.LocationInfo;
import com.jalladex.utils.LogUtil;
import com.jalladex.utils.ToastUtils;
import com.jalladex.utils.request.QuickBuyRequest;

import java.util.ArrayList;

@SuppressLint("NewApi")
public class HomeQuickBuy extends FragmentActivity {

	String tag = "HomeQuickBuy";

	ViewPager viewPager;
	LinearLayout titleStrip;
	/**
	 * One fragment per cinema in list order; the pager adapter reads it by position.
	 */
	ArrayList<Fragment> fragments;

	View swipeArea;
	View nextArea;

	/**
	 * Size of one title cell in pixels; the strip's offset for page i is -itemWidth*i.
	 */
	int itemWidth;
	int itemHeight;
	public ArrayList<Cinema> cinemas;

	// 为了swipe加的声明
	int currentIndex;
	/**
	 * Set when a switch begins and cleared by PageChangeListener once the pager rests exactly on a
	 * page; while it is set, taps and new swipes are ignored.
	 */
	boolean pageSwitching = false;

	/**
	 * Cleared after the first accepted back press, so the exit message is posted only once.
	 */
	private boolean backEnabled = true;
	ImageButton backButton;
	Animation backShowAnim, backHideAnim;
	TextView statusText;
	private RelativeLayout retryLayout;

	private boolean animationRunning;
	/**
	 * Built during construction, so the request object exists before onCreate calls loadCinemas.
	 */
	private QuickBuyRequest cinemaLoader = new CinemaLoadCallback(this, this);

	// 百度定位客户端
	LocationClient locationClient;
	LocationListener locationListener;

	LayoutInflater inflater;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.home_quick_buy);

		inflater = LayoutInflater.from(this);

		itemWidth = (int) (getResources()
				.getDimension(R.dimen.itemTitleCinemaWidth));
		itemHeight = (int) (getResources()
				.getDimension(R.dimen.itemTitleCinemaHeight));
		LogUtil.logDebug(tag, "itemTitleCinemaWidth:" + itemWidth);
		currentIndex = 0;

		retryLayout = (RelativeLayout) findViewById(R.id.retry_load_layout);
		viewPager = (ViewPager) findViewById(R.id.showViewPager);
		titleStrip = (LinearLayout) findViewById(R.id.pagerCinemaStrip);
		swipeArea = findViewById(R.id.divider_fake);
		nextArea = findViewById(R.id.next_fake);
		backButton = (ImageButton) findViewById(R.id.backButton);
		statusText = (TextView) findViewById(R.id.show_error_textview);
		// The field starts at 10 and is rescaled here exactly once; rescaling it again would scale
		// an already scaled value.
		swipeThreshold = ToastUtils.dpToPx(this, swipeThreshold);

		fragments = new ArrayList<Fragment>();

		// The location client belongs to the application object; onStop stops it and drops this
		// reference.
		locationClient = ((LeyingTicketApp) getApplication()).locationClient;
		locationListener = new LocationListener(this);

		// LocationInfo is static, so this checks the result of an earlier fix; LocationListener
		// writes this marker text when no address came back.
		if (LocationInfo.locationFailedText.equals("定位失败")) {
			showLocationError();
		} else {
			loadCinemas();
		}

		backShowAnim = AnimationUtils.loadAnimation(this,
				R.anim.send_to_favor_show);
		backHideAnim = AnimationUtils.loadAnimation(this,
				R.anim.send_to_favor_hide);

		backButton.setOnClickListener(new BackButtonListener(this));
		
		// Clears the fullscreen and no-limits flags so the status bar shows and the layout stays
		// inside the screen bounds.
		WindowManager.LayoutParams attrs = getWindow().getAttributes();
        attrs.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().setAttributes(attrs);

        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
	}

	public Handler animationHandler = new AnimationHandler(this);

	@Override
	public void onDestroy() {
		animationRunning = false;
		super.onDestroy();
	}

	@Override
	protected void onStop() {
		super.onStop();

		if (locationClient != null) {
			// Unregisters before stopping so that no later fix reaches this activity.
			locationClient.unRegisterLocationListener(locationListener);
			locationClient.stop();
			locationClient = null;
		}

		if (locationListener != null) {
			locationListener = null;
		}
	}

	/**
	 * LocationListener sends an empty message here, so loadCinemas runs from the main-thread queue
	 * rather than inside the location callback.
	 */
	Handler loadHandler = new LoadCinemasHandler(this);

	// 重试定位
	final void showLocationError() {
		// Makes the retry area tappable; each call sets a fresh RetryLocationListener in place of
		// the previous one.
		statusText.setVisibility(View.VISIBLE);
		statusText.setText("定位失败，请到手机设置里开启位置访问权限后再点击重试");
		retryLayout.setClickable(true);
		retryLayout.setOnClickListener(new RetryLocationListener(this));
	}

	final void loadCinemas() {
		// Disables retry and hides the status text before the request; the callback's onStart
		// shows the loading text again.
		retryLayout.setClickable(false);
		statusText.setVisibility(View.GONE);

		// LocationInfo keeps the latitude under longitude and the longitude under latitude, as
		// LeyingTicketLocationListener stores them.
		cinemaLoader.requestQuickBuyCinemas("" + LocationInfo.longitude,
				"" + LocationInfo.latitude);
	}

	@Override
	public void onBackPressed() {
		LogUtil.logError(tag + "-->>onBackPressed", "isAnimationRunning:"
				+ animationRunning);

		// E.g. the first press sends 112 and clears backEnabled; a second press during the 1500 ms
		// before message 113 finishes the screen does nothing.
		if (!animationRunning && backEnabled) {
			Message msg = new Message();
			msg.what = 112;
			animationHandler.sendMessage(msg);
			backEnabled = false;
		}
	}

	// 上滑动页的被触摸的灵敏度
	int swipeThreshold = 10;
	/**
	 * touchDownX holds the x of the last DOWN or MOVE and deltaX the change since then; scrolling
	 * marks a gesture that has already switched pages, until its UP or CANCEL.
	 */
	int touchDownX;
	int deltaX;
	boolean scrolling;
}
