/*
 * Launch screen. onCreate records some image heights and the app version, sets up push according
 * to the SHARE_NOTIFICATION preference, and posts two delayed messages that onMessage handles.
 * Message 103, posted with a 200 ms delay, cleans CacheConfig: everything for a new version name,
 * otherwise only expired entries. Message 100, posted with an 800 ms delay, starts the permission
 * check. requestPermissions asks for location, camera and storage permissions on API 23+ and
 * retries through onRequestPermissionsResult. sendNavigationMessage then picks the next step: the
 * Guide on first run (102), and after that either the splash image load (104) or
 * HomeMoviesListActivity (101).
 */
package com.jalladex.activity.login;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.widget.ImageView;

import com.baidu.android.pushservice.PushManager;
import com.baidu.mobstat.StatService;
import com.jalladex.activity.LeyingTicketApp;
import com.jalladex.activity.R;
import com.jalladex.activity.base.HandlerActiviy;
import com.jalladex.activity.movies.HomeMoviesListActivity;
import com.jalladex.utils.AppConfig;
import com.jalladex.utils.AppTheme;
import com.jalladex.utils.BindStatus;
import com.jalladex.utils.DpUtils;
import com.jalladex.utils.LogUtil;
import com.jalladex.utils.StringUtils;
import com.jalladex.utils.cache.CacheConfig;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class StartScreenActivity extends HandlerActiviy {

	ImageView logoView;

	private ImageView splashImageView;

			
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if(android.os.Build.VERSION.SDK_INT >= 19){
			setTheme(2131427332);
		}
		setContentView(R.layout.activity_start);
		DpUtils.initDisplay(this);
		TAG = "StartScreenActivity";
		logoView = (ImageView) findViewById(R.id.logoImage);
			
		splashImageView = (ImageView) findViewById(R.id.image);
		
		
		try {
			// Each decode loads a whole bitmap only to read its height. If a decode returns null,
			// the exception is caught below, the remaining heights are skipped, and launch
			// continues.
			AppConfig.transImageHeight = BitmapFactory.decodeResource(this.getResources(),
					R.drawable.trans).getHeight();

			AppConfig.orderOverImageHeight = BitmapFactory.decodeResource(this.getResources(),
					R.drawable.orderover_pic).getHeight();
			
			AppConfig.orderOverDownImageHeight = BitmapFactory.decodeResource(this.getResources(),
					R.drawable.orderoverdown_pic).getHeight();
		}catch (Exception e) {
			e.printStackTrace();
		}
		
		// All four calls target the same splashImageView with the four drawables that the login
		// slideshow uses.
		ImageLoader.getInstance().displayImage("drawable://" + R.drawable.index_six_guideflag, splashImageView);
		ImageLoader.getInstance().displayImage("drawable://" + R.drawable.index_five_guideflag, splashImageView);
		ImageLoader.getInstance().displayImage("drawable://" + R.drawable.index_four_guideflag, splashImageView);
		ImageLoader.getInstance().displayImage("drawable://" + R.drawable.index_three_guideflag, splashImageView);
		
		Message msg = new Message();
		msg.what = 100;
		// Delay of 800 ms, while message 103 below is posted with a 200 ms delay, so cache cleanup
		// normally runs before the permission check.
		mainHandler.sendMessageDelayed(msg, 800);

		
		  try {
	            PackageManager packageManager = getPackageManager();
	            PackageInfo packageInfo = packageManager.getPackageInfo(getPackageName(), 0);
	            // Stored before message 103 is handled, and message 103 builds its cache flag key
	            // from versionName.
	            AppTheme.versionName = packageInfo.versionName;
	            LogUtil.logError(TAG+"-->>initVersion", "Config.Version:" + AppTheme.versionName);
	        } catch (PackageManager.NameNotFoundException e) {
	            e.printStackTrace();
	        }
		  
		  
		  Resources resource = this.getResources();
		  String apiKey = getPackageName();
		  LogUtil.logError("initBaiduPush","push hasbind = "+BindStatus.isBound(getApplicationContext()));
		  // Starts push work when BindStatus reports no binding, whatever the preference checked
		  // below holds.
		  if(! BindStatus.isBound( getApplicationContext())){
			PushManager.startWork(this,
					0,getString(R.string.bpushkey));
		}
		
		
		String status = LeyingTicketApp.getLoginPrefs().getString("SHARE_NOTIFICATION");
		 

		// An empty or missing preference is treated as a first launch: it is set to "1" and push
		// starts. A stored "0" stops push, and any other stored value starts it.
		if (StringUtils.isEmpty(status)) {
			LeyingTicketApp.getLoginPrefs().put("SHARE_NOTIFICATION", "1");
			PushManager.startWork(getApplicationContext(),
					0, getString(R.string.bpushkey));	
			LogUtil.logError("","BaiduPushBaiduPush222");
		} else {
			if (status.equals("0")) {
				PushManager.stopWork(getApplicationContext());
			} else {
				PushManager.startWork(getApplicationContext(),
						0,
						getString(R.string.bpushkey));
			}
		}
		
		 

		Message filterMsg = new Message();
		filterMsg.what = 103;
		mainHandler.sendMessageDelayed(filterMsg, 200);
		
		 
		String imageUrl = LeyingTicketApp.getLoginPrefs().getString(
				"SHARE_SPLASH_RUL");
		
		if (LeyingTicketApp.getLoginPrefs().getBoolean(
				"SHARE_GUIDE2.6.1")) {
			StringUtils.isNotEmpty(imageUrl);
		}
	}

	private String[] permissions = {
	 Manifest.permission.ACCESS_COARSE_LOCATION,
	 Manifest.permission.ACCESS_FINE_LOCATION,
	 Manifest.permission.CAMERA,
	 Manifest.permission.WRITE_EXTERNAL_STORAGE,
	 Manifest.permission.READ_EXTERNAL_STORAGE
	};

	List<String> deniedPermissions = new ArrayList<String>();


	// Asks for missing permissions at most twice, then continues either way.
	private int permissionRequestCount = 0;
	private void requestPermissions() {


		if (Build.VERSION.SDK_INT >= 23) {
			deniedPermissions.clear();
			for (int i = 0; i < permissions.length; i++) {
				// 查看权限是否已经授权
				if (ContextCompat.checkSelfPermission(this, permissions[i]) != PackageManager.PERMISSION_GRANTED) {
					LogUtil.logError(TAG,"没有申请的权限="+permissions[i]);
					deniedPermissions.add(permissions[i]);
				}else{
					LogUtil.logError(TAG,"允许的权限="+permissions[i]);
				}
			}
			if(! deniedPermissions.isEmpty()){
				// permissionRequestCount counts the requests made. If permissions stay denied:
				// count 0 leads to a request (count becomes 1); the result calls back in, and
				// count 1 leads to a second request (count becomes 2); on the next result, count 2
				// > 1 sends navigation anyway.
				if(permissionRequestCount>1){
					sendNavigationMessage();
					return;
				}
				// onRequestPermissionsResult checks for request code 1. Returning here leaves
				// navigation to that callback, which calls this method again.
				ActivityCompat.requestPermissions(this, deniedPermissions.toArray(new String[deniedPermissions.size()]), 1);
				permissionRequestCount ++;
				return;
			} else{
			   // Here locationClient starts only when every listed permission is already granted.
			   locationClient.start();
			}
		}
		// Reached directly below API 23, and on API 23+ once every permission is granted.
		sendNavigationMessage();

	}


	private void sendNavigationMessage(){
		Message appLaunchMsg = new Message();

		// This flag is set by Guide.finishGuide. If it is false the choice is 102 (the Guide); if
		// true with a stored splash URL it is 104; if true without one it is 101.
		if (LeyingTicketApp.getLoginPrefs().getBoolean(
				"SHARE_GUIDE2.6.1")) {
			LogUtil.logError(TAG, "SHARE_GUIDE=2.6.1");

			if (StringUtils.isNotEmpty(LeyingTicketApp.getLoginPrefs().getString("SHARE_SPLASH_RUL"))) {
					appLaunchMsg.what = 104;
			} else {
					appLaunchMsg.what = 101;
			}
		} else {
			appLaunchMsg.what = 102;
		}
		LogUtil.logError(TAG, " what=" + appLaunchMsg.what);
		mainHandler.sendMessage(appLaunchMsg);
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,	@NonNull int[] grantResults) {
		if(requestCode==1){
			for(String permission:permissions)
				LogUtil.logError("onRequestPermissionsResult", " permission = "+permission);

			for(int grantResult:grantResults) {
				LogUtil.logError("onRequestPermissionsResult", "grantResult"+grantResult);
			}
			// Started after every result of request 1, whatever was granted, before the
			// permissions are checked again.
			locationClient.start();
			requestPermissions();
		}

	}
	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	@Override
	public final void onMessage(Message msg) {
		switch (msg.what) {
	    case 100:
			requestPermissions();
	    	break;
		case 101:
			Intent intent1 = new Intent(this, HomeMoviesListActivity.class);
			// FLAG_ACTIVITY_NO_ANIMATION together with overridePendingTransition(0, 0) makes the
			// switch to the next screen instant.
			intent1.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
			this.startActivity(intent1);
			this.finish();
			this.overridePendingTransition(0, 0);
			break;
		case 102:
			Intent i = new Intent(this, Guide.class);
			i.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);

			startActivity(i);
			this.finish();
			this.overridePendingTransition(0, 0);
			break;
		case 103:
			 
			// The key is SHARE_LY_CACHE followed by the version name. The first launch of each new
			// version name clears everything and sets the key; later launches clear only expired
			// entries.
			if (!LeyingTicketApp.getLoginPrefs().getBoolean(
					"SHARE_LY_CACHE" + AppTheme.versionName)) {
				CacheConfig.clearAll();
				LeyingTicketApp
						.getLoginPrefs()
						.put("SHARE_LY_CACHE" + AppTheme.versionName,
								true);
			} else {
				CacheConfig.clearExpired();
			}

			break;
		case 104:
				String url = LeyingTicketApp.getLoginPrefs().getString("SHARE_SPLASH_RUL");
				
				// The splash image comes from the stored SHARE_SPLASH_RUL URL, and the load result
				// goes to StartImageLoadListener, which receives this activity.
				ImageLoader.getInstance().loadImage(url,new StartImageLoadListener(this));
				break;

		default:
			break;
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// Logs an LYAppLaunch event on every resume, not only on the first.
		StatService.onEvent(context, "LYAppLaunch", "LYAppLaunch");
	}
}
