/*
 * Shows a city's activities in two tabs: a web page loaded from ActivityData.hotUrl and a list
 * backed by ActivityData.activities. onCreate wires the views and listeners, then calls
 * loadActivities, which sends an ActivityData request and keeps it in pendingData. When the reply
 * arrives, onResponse uses showingHot to decide whether to load the web page or bind the list.
 * Failures show the shared network-error panel instead. The tab methods reuse the data already
 * received and send no new request.
 */
package com.jalladex.activity;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalladex.NetworkActiviy;
import com.jalladex.R;
import com.jalladex.adapter.ActivityAdapter;
import com.jalladex.common.AppState;
import com.jalladex.net.Messages;
import com.jalladex.net.api.ActivityData;
import com.jalladex.util.Logger;
import com.jalladex.util.NumberUtil;
import com.jalladex.widget.MyListView;

import java.util.ArrayList;

public class AppActivity extends NetworkActiviy
{
	TextView networkTipText;
	
	LinearLayout networkLayout;
	
	LinearLayout todayLayout;
	
	ImageView networkImage;
	
	TextView networkText;
	
	RelativeLayout loadingLayout;
	
	Button hotButton;
	
	Button listButton;
	
	WebView webView;
	
	/**
	 * Starts true in onCreate and is flipped by the two tab methods. onResponse reads it to choose
	 * which view the reply fills.
	 */
	boolean showingHot;
	
	MyListView listView;
	
	private ActivityAdapter adapter;
	
	private Drawable defaultDrawable;
	
	/**
	 * Non-null only between loadActivities and the matching onResponse or onRequestError.
	 * Callbacks that arrive while it is null leave the views untouched.
	 */
	private ActivityData pendingData;
	
	// switches to the hot activity web page
	void showHotActivities() {
		networkLayout.setVisibility(View.GONE);
		showingHot = true;
		hotButton.setTextColor(0xFF000000);
		listButton.setTextColor(0xFF888888);
		todayLayout.setBackgroundResource(R.drawable.btn_1001);
		loadingLayout.setVisibility(View.VISIBLE);
		listView.setVisibility(View.GONE);
		// Uses whatever hotUrl the last response left behind, so switching tabs never refetches.
		showWebView();
	}
	
	// switches to the activity list
	void showActivityList() {
		networkLayout.setVisibility(View.GONE);
		showingHot = false;
		hotButton.setTextColor(0xFF888888);
		listButton.setTextColor(0xFF000000);
		todayLayout.setBackgroundResource(R.drawable.btn_1002);
		webView.setVisibility(View.GONE);
		listView.setVisibility(View.VISIBLE);
		loadingLayout.setVisibility(View.GONE);
		// An empty static list shows the error panel directly, without sending a new request.
		if (ActivityData.activities.size() > 0)
		{
			showListView();
		}
		else
		{
			showNetworkError(networkLayout, networkImage, networkText, networkTipText);
		}
	}
	
	final void loadActivities() {
		networkLayout.setVisibility(View.GONE);
		
		pendingData = new ActivityData(AppState.cityInfo.getCurrentCityId(), true);
		
		// The refresh flag is cleared before the request is sent, not when it completes, so it
		// stays false even if the request fails.
		ActivityData.needsRefresh = false;
		
		sendRequest(pendingData);
	}
	
	final void showListView() {
		// A new adapter is built and bound on every call. The list always reflects the current
		// static activities rather than an earlier snapshot.
		ArrayList infos = ActivityData.activities;
   	 	Drawable defaultDrawable = this.defaultDrawable;
   	 	MyListView listView = this.listView;
   	 	ActivityAdapter activityAdapter = new ActivityAdapter(this, infos, defaultDrawable);
   	 	adapter = activityAdapter;
   	 	listView.bindAdapter(adapter);
   	 	activityAdapter.notifyDataSetChanged();
   	 	listView.refreshComplete();
	}
	
	final void showWebView() {
		loadingLayout.setVisibility(View.VISIBLE);
		
		WebView.enablePlatformNotifications();
	    Logger.log("A3_3_35_GetActivity.hot_WapUrl:" + ActivityData.hotUrl);
	    
	    // If the URL fails the check, the loading and web views are hidden. The empty-activity
	    // message is set before the error panel is shown.
	    if(NumberUtil.isValid(ActivityData.hotUrl))
	    {
		    webView.loadUrl(ActivityData.hotUrl);
	    }
	    else
	    {
			loadingLayout.setVisibility(View.GONE);
			webView.setVisibility(View.GONE);
			
			Messages.emptyActivityMessage = "暂无最新活动信息，敬请期待~";
            showNetworkError(networkLayout, networkImage, networkText, networkTipText);
	    }
	}
	
	@Override
	public final void onResponse() {
		// finishRequest still runs when nothing is pending.
		if(pendingData != null)
        {
			if (!requestSucceeded)
			{
				loadingLayout.setVisibility(View.GONE);
				webView.setVisibility(View.GONE);
				
				showNetworkError(networkLayout, networkImage, networkText, networkTipText);
				
	    	}
			else
			{
				networkLayout.setVisibility(View.GONE);
				
				if(showingHot)
				{
					// This checks for null or empty directly, whereas showWebView applies
					// NumberUtil.isValid.
					if(ActivityData.hotUrl != null && ActivityData.hotUrl.length() != 0)
					{
						showWebView();
					}
					else
				    {
						loadingLayout.setVisibility(View.GONE);
						webView.setVisibility(View.GONE);
						
						Messages.emptyActivityMessage = "暂无最新活动信息，敬请期待~";
	                    showNetworkError(networkLayout, networkImage, networkText, networkTipText);
				    }
				}
				else 
				{
				 	showListView();
				}
				
			}
        	
        	// Cleared on both success and failure, so a repeated callback for the same request
        	// does nothing.
        	pendingData = null;
        }

		finishRequest();
	}
	
	@Override
	protected final void onRequestError() {
		if (pendingData != null)
        {
			// The error panel appears whichever tab is active.
			showNetworkError(networkLayout, networkImage, networkText, networkTipText);
			
			pendingData = null;
        }
		super.onRequestError();
	}
	
	@Override
	public void onBackPressed() {
		handleBackPressed(this);
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_leying_activity);
        
		// 网络状况
		networkLayout = (LinearLayout) findViewById(R.id.network_lay);
	   	networkImage = (ImageView) findViewById(R.id.img_network);
	   	networkText = (TextView) findViewById(R.id.network);
	   	networkTipText = (TextView) findViewById(R.id.network_tip);
	   	todayLayout = (LinearLayout) findViewById(R.id.btn_today_layout);
	   	loadingLayout = (RelativeLayout) findViewById(R.id.loading_lay);
	   	hotButton = (Button) findViewById(R.id.btn_current);
        listButton = (Button) findViewById(R.id.btn_future);
        showingHot = true;
        
        listView = (MyListView) findViewById(R.id.listView);
        defaultDrawable = getResources().getDrawable(R.drawable.default_activity);
        webView = (WebView) findViewById(R.id.wapView);
        // 设置webview
		WebSettings settings = webView.getSettings();
		// Password and form-data saving are off and JavaScript is on. LOAD_NO_CACHE makes every
		// load of the hot page go to the network.
		settings.setSavePassword(false);
		settings.setSaveFormData(false);
		
		settings.setJavaScriptEnabled(true);
		settings.setSupportZoom(true);
		settings.setBuiltInZoomControls(false);
		settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
		webView.setWebViewClient(new WebPageClient(this));
		
		hotButton.setText(getString(R.string.hot_activity));
		listButton.setText(getString(R.string.list_activity));
        
        // Both content views stay hidden until the first response decides which one to show.
        listView.setVisibility(View.GONE);
        webView.setVisibility(View.GONE);
        
        // The image is made clickable so the listener attached next receives taps.
        networkImage.setClickable(true);
        networkImage.setOnClickListener(new ImageRetryListener(this));
        
        hotButton.setOnClickListener(new HotButtonListener(this));
	    listButton.setOnClickListener(new ListButtonListener(this));
	    listView.setOnItemClickListener(new ActivityItemClickListener(this));
	    listView.setRefreshListener(new ListRefreshListener(this));
	    
	    loadActivities();
	}
	
	@Override
	public void onDestroy()
	{
		super.onDestroy();
		// Paired with the enable calls in onResume and showWebView.
		WebView.disablePlatformNotifications();
	}
	
	@Override
	protected void 	onPause()
	{
		// paused is set before requests are stopped and before the superclass pause runs.
		paused = true;
		stopRequests();
		super.onPause();
	}
	
	@Override
	protected void onResume()
	{
		paused = false;
		WebView.enablePlatformNotifications();
		super.onResume();	
	}
}
