/*
 * Base tab-bar screen for the home pages. onTabClicked opens the page for the tapped tab,
 * highlightSelectedTab marks the current tab, and updateBadges shows or hides the three badge dots
 * based on global flags. lastClickTime and selectedTab are static, so every instance shares one
 * debounce clock and one current tab. findViews must run before highlightSelectedTab, updateBadges
 * or a what-31 message reaches onMessage, because those methods dereference the view fields it
 * fills. A quick-buy tap posts what 31 to mainHandler, and onMessage answers it by hiding
 * unreadBadge.
 */
package com.jalladex.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.jalladex.R;
import com.jalladex.activity.base.PullToRefreshActivity;
import com.jalladex.activity.cinemas.HomeCinemaList;
import com.jalladex.activity.movies.HomeMoviesListActivity;
import com.jalladex.activity.myaccount.MyAccountFirstPage;
import com.jalladex.activity.quickbuy.HomeQuickBuy;
import com.jalladex.model.LocationInfo;
import com.jalladex.utils.AppConfig;
import com.jalladex.utils.AppTheme;
import com.jalladex.utils.LogUtil;
import com.jalladex.utils.StringUtils;
import com.jalladex.utils.request.AppInitRequest;

public class HomePageActiviy extends PullToRefreshActivity {

	/**
	 * Time of the last accepted tab tap or resume. A tap is ignored unless at least
	 * clickIntervalMillis has passed since this time.
	 */
	public static long lastClickTime;
	public static long clickIntervalMillis = 500L;
	/**
	 * Set by onTabClicked to 1 for movies, 2 for cinemas, 3 for activity and 4 for account. Any
	 * other value, such as the initial 0, highlights nothing. The quick-buy tab never changes it.
	 */
	protected static int selectedTab;

	private ImageView moviesIcon;
	private ImageView cinemasIcon;
	private ImageView activityIcon;
	private ImageView accountIcon;

	private TextView moviesLabel;
	private TextView cinemasLabel;
	private TextView activityLabel;
	private TextView accountLabel;

	private ImageView promotionBadge;
	private ImageView pendingPayBadge;
	private ImageView unreadBadge;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.TAG = "HomePageActiviy";
		AppTheme.initColors(this);
	}

	@Override
	public void onBackPressed() {
		getApplicationContext();
		exitOnDoubleBack();
	}

	@Override
	public void onResume() {
		// Badges are refreshed before the base resume runs, so findViews must already have filled
		// the badge fields.
		updateBadges();
		super.onResume();
		// Restarting the clock here also blocks taps right after returning. If the screen resumes
		// at 10000 ms, a tap at 10300 is dropped (300 < 500) and a tap at 10600 opens its page.
		lastClickTime = System.currentTimeMillis();
	}

	@Override
	public void onMessage(Message msg) {
		switch (msg.what) {
		case 31: {
			unreadBadge.setVisibility(View.GONE);
			break;
		}
		default:
			break;
		}
	}

	private void openPage(Class<?> calzz) {
		startActivity(new Intent(HomePageActiviy.this, calzz));
		// Passing zero for both animation resources turns the transition off, so switching tabs
		// shows no animation.
		overridePendingTransition(0, 0);
	}

	protected final void onTabClicked(View view) {
		if (view.getId() == R.id.tab_movie) {
			// Tapping the tab that is already selected does nothing. Any other tab tap must also
			// pass the 500 ms debounce.
			if (selectedTab != 1
					&& (System.currentTimeMillis() - lastClickTime >= clickIntervalMillis)) {
				lastClickTime = System.currentTimeMillis();
				selectedTab = 1;
				openPage(HomeMoviesListActivity.class);
			}
		} else if (view.getId() == R.id.tab_cinema) {
			if (selectedTab != 2
					&& (System.currentTimeMillis() - lastClickTime >= clickIntervalMillis)) {
				lastClickTime = System.currentTimeMillis();
				selectedTab = 2;
				openPage(HomeCinemaList.class);
			}
		} else if (view.getId() == R.id.tab_quickbuy) {
			// Quick buy checks only the debounce, so it can be opened again and again, and it
			// leaves selectedTab as it was.
			if ((System.currentTimeMillis() - lastClickTime >= clickIntervalMillis)) {
				lastClickTime = System.currentTimeMillis();
				startActivity(new Intent(HomePageActiviy.this,
						HomeQuickBuy.class));
				overridePendingTransition(0, 0);

				// hide the quick-buy badge shortly after switching
				Message message = new Message();
				message.what = 31;
				// The message is posted with a 20 ms delay. The what-31 case in onMessage is what
				// hides unreadBadge.
				mainHandler.sendMessageDelayed(message, 20);

				StatService.onEvent(context, "LYMovieHotBuy",
						"LYMovieHotBuy");
			}
		} else if (view.getId() == R.id.tab_activity) {
			if (selectedTab != 3
					&& (System.currentTimeMillis() - lastClickTime >= clickIntervalMillis)) {
				lastClickTime = System.currentTimeMillis();
				selectedTab = 3;
				// Saving the current promotion timestamp and clearing promotionUpdated means the
				// next updateBadges hides promotionBadge.
				LeyingTicketApp
						.getLoginPrefs()
						.put("SHARE_PROMOTION_TIMESTAMP",
								AppInitRequest.promotionTimestamp);
				AppInitRequest.promotionUpdated = false;
				openPage(HomeActivityList.class);
			}
		} else if (view.getId() == R.id.tab_my) {
			if (selectedTab != 4
					&& (System.currentTimeMillis() - lastClickTime >= clickIntervalMillis)) {
				lastClickTime = System.currentTimeMillis();
				selectedTab = 4;
				openPage(MyAccountFirstPage.class);
			}
		}
	}

	protected final void findViews() {
		moviesIcon = (ImageView) findViewById(R.id.movies_icon);
		cinemasIcon = (ImageView) findViewById(R.id.cinemas_icon);
		activityIcon = (ImageView) findViewById(R.id.activity_icon);
		accountIcon = (ImageView) findViewById(R.id.account_icon);

		moviesLabel = (TextView) findViewById(R.id.movies_label);
		cinemasLabel = (TextView) findViewById(R.id.cinemas_label);
		activityLabel = (TextView) findViewById(R.id.activity_label);
		accountLabel = (TextView) findViewById(R.id.account_label);

		promotionBadge = (ImageView) findViewById(R.id.activity_badge);
		pendingPayBadge = (ImageView) findViewById(R.id.account_badge);
		unreadBadge = (ImageView) findViewById(R.id.quick_buy_badge);
	}

	/**
	 * Only applies the active drawable and text colour to the selected tab. The other tabs keep
	 * the look the layout gave them.
	 */
	protected final void highlightSelectedTab() {
		switch (selectedTab) {
		case 1: {
			moviesIcon.setBackgroundResource(R.drawable.movies_tab_active);
			moviesLabel.setTextColor(AppTheme.colorText);
			break;
		}
		case 2: {
			cinemasIcon.setBackgroundResource(R.drawable.cinemas_tab_active);
			cinemasLabel.setTextColor(AppTheme.colorText);
			break;
		}
		case 3: {
			activityIcon.setBackgroundResource(R.drawable.activity_tab_active);
			activityLabel.setTextColor(AppTheme.colorText);
			break;
		}
		case 4: {
			accountIcon.setBackgroundResource(R.drawable.account_tab_active);
			accountLabel.setTextColor(AppTheme.colorText);
			break;
		}
		}
	}

	public final void updateBadges() {
		// True only when districtName is non-empty and not "0". It is one of four conditions that
		// show pendingPayBadge.
		boolean ok = (!StringUtils.isEmpty(LocationInfo.districtName) && !LocationInfo.districtName
				.equals("0"));

		LogUtil.logDebug("", "daizhifu:" + ok);
		LogUtil.logDebug("", "daipingjia:" + false);
		// For example, districtName "0" with all three flags false hides the badge, while any one
		// flag being true shows it.
		if (ok || AppInitRequest.feedbackUpdated || AppConfig.orderPending
				|| AppConfig.reviewPending) {
			pendingPayBadge.setVisibility(View.VISIBLE);
		} else {
			pendingPayBadge.setVisibility(View.GONE);
		}

		if (AppInitRequest.promotionUpdated) {
			promotionBadge.setVisibility(View.VISIBLE);
		} else {
			promotionBadge.setVisibility(View.GONE);
		}

		// unreadBadge is made visible on every refresh. Only the what-31 message from a quick-buy
		// tap hides it again.
		unreadBadge.setVisibility(View.VISIBLE);
	}
}
