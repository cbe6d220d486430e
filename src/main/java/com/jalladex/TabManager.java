package com.jalladex;

import android.app.TabActivity;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TabHost;

import com.b.a.b.f;
import com.jalladex.activity.AppActivity;
import com.jalladex.common.AppState;
import com.jalladex.util.Logger;
import com.jalladex.util.NumberUtil;
import com.jalladex.util.SharedPrefs;
import com.jalladex.util.ThemeColors;
import com.jalladex.receive.NetworkBroadcast;
import com.readystatesoftware.viewbadger.BadgeView;

/**
 * Tab host for the five bottom tabs. A splash or promotion image is shown first, and then
 * setupTabs builds the tabs. The radio group drives all later tab switching.
 */
public class TabManager extends TabActivity implements RadioGroup.OnCheckedChangeListener
{ 
    private f imageLoader = f.a();
	  
	private com.b.a.b.d_2 imageOptions;
	
	private NetworkBroadcast networkReceiver = new NetworkBroadcast();
	
	RadioGroup tabRadioGroup;
	
	RadioButton tabButton0;
	
	RadioButton tabButton1;
	
	RadioButton tabButton2;
	
	RadioButton tabButton3;
	
	RadioButton tabButton4;
	
	public TabHost tabHost;
	
	ImageView flashImage;
	
	Handler handler = new Handler();
	
	Runnable pendingTask;
	
	View badgeAnchor;
	
	private BadgeView badge;
	
	private String guideTag = null;
	
	boolean firstStart = true;
	
	public Handler uiHandler = new UiHandler(this);
	
	/**
	 * Only call this when ThemeColors.showBadge is set, because badge is created only in that
	 * case.
	 */
	final void refresh()
	{
		View badgeAnchor = this.badgeAnchor;
    	updateBadge();
	}
	
	/**
	 * The task is stored in pendingTask and replaces any earlier reference. onCreate uses a delay
	 * of 0 ms for a guide launch and 2000 ms when there is no promotion.
	 */
	private void scheduleTabSwitch(int delayMillis)
	{
		pendingTask = new ScheduleSwitchTask(this);
		handler.postDelayed(pendingTask, delayMillis);
	}
	
	// hides the splash image and builds the five bottom tabs
	void setupTabs(int currentTab)
	{
		// flashImage is cleared after hiding, so a second call skips this step. Nothing may use
		// flashImage once it has been cleared.
		if (flashImage != null)
		{
			flashImage.setVisibility(View.GONE);
			flashImage = null;
		}
		tabHost = (TabHost)findViewById(android.R.id.tabhost);
		tabButton0 = (RadioButton)findViewById(R.id.radio_button0);
		tabButton1 = (RadioButton)findViewById(R.id.radio_button1);
		tabButton2 = (RadioButton)findViewById(R.id.radio_button2);
		tabButton3 = (RadioButton)findViewById(R.id.radio_button3);
		tabButton4 = (RadioButton)findViewById(R.id.radio_button4);
		tabHost = getTabHost();
		// Tab order ONE to FIVE gives indexes 0 to 4, matching radio_button0 to radio_button4.
		// These tags must match the ones used in onCheckedChanged.
		tabHost.addTab(tabHost.newTabSpec("ONE").setIndicator("ONE").setContent(new Intent(this, Tab1.class)));
		tabHost.addTab(tabHost.newTabSpec("TWO").setIndicator("TWO").setContent(new Intent(this, Tab2.class)));
		tabHost.addTab(tabHost.newTabSpec("THREE").setIndicator("THREE").setContent(new Intent(this, Tab3.class)));
		tabHost.addTab(tabHost.newTabSpec("FOUR").setIndicator("FOUR").setContent(new Intent(this, AppActivity.class)));
		tabHost.addTab(tabHost.newTabSpec("FIVE").setIndicator("FIVE").setContent(new Intent(this, Tab4.class)));
		tabRadioGroup = (RadioGroup)findViewById(R.id.main_radio);
		tabRadioGroup.setOnCheckedChangeListener(this);
		// The checked radio button is not changed here, so the selected icon is set by hand below.
		// Only indexes 0 and 3 get the selected icon; other indexes keep the layout's icons.
		tabHost.setCurrentTab(currentTab);
		if (currentTab == 0)
		{
			tabButton0.setBackgroundResource(R.drawable.menu_d_03);
		}
		else if (currentTab == 3)
		{
			tabButton3.setBackgroundResource(R.drawable.menu_d_06);
		}
	}
	
	void showSecondPromotion(String imageUrl)
	{
		// The second promotion image stays up for a fixed 3000 ms before PromotionTask runs.
		showPromotion(imageUrl, 3000);
	}
	
	/**
	 * flashImage must still be non-null, so this must run before setupTabs clears it. The image
	 * becomes clickable only when its background is not default0 and themeIndex is 0.
	 */
	final void showPromotion(String imageUrl, int delayMillis)
	{
		imageLoader.a(imageUrl, flashImage, imageOptions);
		Drawable bg = getResources().getDrawable(R.drawable.default0);
		if (!flashImage.getBackground().equals(bg) && ThemeColors.themeIndex == 0)
		{
			flashImage.setClickable(true);
			flashImage.setOnClickListener(new PromotionClickListener(this, imageUrl));				
		}
		pendingTask = new PromotionTask(this);
		handler.postDelayed(pendingTask, delayMillis);
	}
	
	final void updateBadge()
	{
		// The text is reset from AppState.unreadCount on every call. The extra b() call is made
		// only when the count is zero.
		badge.setText(new StringBuilder(String.valueOf(AppState.unreadCount)).toString());
		badge.a();              
         if(AppState.unreadCount == 0) {
        	badge.b();
         }	
	}
	
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId)
    {
    	// onCheckedChanged updates icon background resources and tab index based on checked radio button id
    	
    	
        if (checkedId == R.id.radio_button0)
        {
            // Every branch sets all five icons, so exactly one shows its menu_d_ variant. An
            // unknown id changes nothing.
            tabButton0.setBackgroundResource(R.drawable.menu_d_03);
            
            tabButton1.setBackgroundResource(R.drawable.menu_04);
            
            tabButton2.setBackgroundResource(R.drawable.menu_05);

            tabButton3.setBackgroundResource(R.drawable.menu_06);
            
            tabButton4.setBackgroundResource(R.drawable.menu_07);
            
            tabHost.setCurrentTabByTag("ONE");
        }
        else if (checkedId == R.id.radio_button1)
        {
            tabButton0.setBackgroundResource(R.drawable.menu_03);
            
            tabButton1.setBackgroundResource(R.drawable.menu_d_04);

            tabButton2.setBackgroundResource(R.drawable.menu_05);

            tabButton3.setBackgroundResource(R.drawable.menu_06);
            
            tabButton4.setBackgroundResource(R.drawable.menu_07);

            tabHost.setCurrentTabByTag("TWO");
        }
        else if (checkedId == R.id.radio_button2)
        {
            tabButton0.setBackgroundResource(R.drawable.menu_03);
            
            tabButton1.setBackgroundResource(R.drawable.menu_04);

            tabButton2.setBackgroundResource(R.drawable.menu_d_05);

            tabButton3.setBackgroundResource(R.drawable.menu_06);
            
            tabButton4.setBackgroundResource(R.drawable.menu_07);

            tabHost.setCurrentTabByTag("THREE");
        }
        else if (checkedId == R.id.radio_button3)
        {
            tabButton0.setBackgroundResource(R.drawable.menu_03);
            
            tabButton1.setBackgroundResource(R.drawable.menu_04);

            tabButton2.setBackgroundResource(R.drawable.menu_05);

            tabButton3.setBackgroundResource(R.drawable.menu_d_06);
            
            tabButton4.setBackgroundResource(R.drawable.menu_07);

            tabHost.setCurrentTabByTag("FOUR");
        }
        else if (checkedId == R.id.radio_button4)
        {
            tabButton0.setBackgroundResource(R.drawable.menu_03);
            
            tabButton1.setBackgroundResource(R.drawable.menu_04);

            tabButton2.setBackgroundResource(R.drawable.menu_05);

            tabButton3.setBackgroundResource(R.drawable.menu_06);
            
            tabButton4.setBackgroundResource(R.drawable.menu_d_07);

            tabHost.setCurrentTabByTag("FIVE");
        }
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
    	// onCreate sets up image options, the badge, screen sizes and the promotion splash
    	
    	
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tab_content);
        // imageOptions must exist before any imageLoader.a call below.
        imageOptions = new com.b.a.b.e_2().a().b().a(Bitmap.Config.RGB_565).c();
        
		IntentFilter connectivityFilter = new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE");
    	// This registration is paired with unregisterReceiver in onDestroy.
    	registerReceiver(networkReceiver, connectivityFilter);
    	
        flashImage = (ImageView)findViewById(R.id.flash);
        
        Logger.log("tabmanager1", "onCreate");
        
        Intent intent = getIntent();
        guideTag = intent.getStringExtra("GUIDE");
        
        // The shared prefs are created here if absent, because the promotion URLs are read from
        // them later in this method.
        if(MainActivity.prefs == null)
        {
        	MainActivity.prefs = new SharedPrefs(this, "SHARE_LOGIN_TAG");
        }
        
        if(ThemeColors.showBadge) {
        	  // create a badge view
           View btn = findViewById(R.id.radio_button4);
           
           badgeAnchor = btn;
           
           badge = new BadgeView(this, badgeAnchor);
           
           // Click listeners for the radio buttons are set only when the badge is shown.
           btn.setOnClickListener(new BadgeClickListener(this));
           
           findViewById(R.id.radio_button0).setOnClickListener(new Tab0ClickListener(this));
           findViewById(R.id.radio_button1).setOnClickListener(new Tab1ClickListener(this));
           findViewById(R.id.radio_button2).setOnClickListener(new Tab2ClickListener(this));
           findViewById(R.id.radio_button3).setOnClickListener(new Tab3ClickListener(this));
        }
        
        // StartupTask runs on its own thread, alongside the rest of onCreate.
        Thread initThread = new Thread(new StartupTask(this));
    	initThread.start();
    	
    	
    	Logger.log("TabManager", "inint ScreenPoster size");
    	DisplayMetrics dm = new DisplayMetrics(); // 创建了一张白纸
		getWindowManager().getDefaultDisplay().getMetrics(dm); // 给白纸设置宽高
		AppState.screenWidth = dm.widthPixels; // 屏幕宽
		AppState.screenHeight = dm.heightPixels; // 屏幕高
		int topHeight = AppState.dipToPx(this, 93); // 顶部
		int tagHeight = AppState.dipToPx(this, 51); // 标签
		int buttomHeigth=AppState.dipToPx(this, 60); // 底部
		// Content height is the screen height minus the top, tag and bottom bars. For example, if
		// screenHeight is 1280 and the three dipToPx calls return 186, 102 and 120, the result is
		// 1280 - 408 = 872.
		AppState.contentHeight=AppState.screenHeight-topHeight-tagHeight-buttomHeigth; // 内容区域
		// Multiplying before dividing keeps integer precision. For example, 872 * 5 / 7 = 4360 / 7
		// = 622, with the fraction dropped.
		AppState.posterHeight=AppState.contentHeight*5/7; // 海报动画
    	
    	
        
        // The promotion branches compare against this default0 background to decide whether the
        // image is clickable.
        flashImage.setBackgroundResource(R.drawable.default0);
        
        // A guide launch skips the promotion and switches to the tabs at once.
        if(guideTag != null)
        {
        	scheduleTabSwitch(0);
        	flashImage.setVisibility(View.GONE);
        }
        else
        {
            String firstUrl = MainActivity.prefs.getString("SHARE_PROMOTION");
            String secondUrl = MainActivity.prefs.getString("SHARE_PROMOTION2");
            
    		Logger.log("TabManage promotionImageUrl:" + firstUrl);
    		Logger.log("TabManage promotionImageSecondUrl:" + secondUrl);
    		
            // No URLs means a 2000 ms wait. Both URLs means the first shows for 2000 ms, then
            // SecondPromotionTask takes over. One URL means a 4000 ms wait.
            if(!NumberUtil.isValid(firstUrl) && !NumberUtil.isValid(secondUrl))
            {
            	scheduleTabSwitch(2000);
            }
            else if(NumberUtil.isValid(firstUrl) && NumberUtil.isValid(secondUrl))
            {
        		imageLoader.a(firstUrl, flashImage, imageOptions);
        		pendingTask = new SecondPromotionTask(this, secondUrl);
				handler.postDelayed(pendingTask, 2000);
				
				Drawable bg = getResources().getDrawable(R.drawable.default0);
				if (!flashImage.getBackground().equals(bg) && ThemeColors.themeIndex == 0)
				{
					flashImage.setClickable(true);
					flashImage.setOnClickListener(new SecondPromotionClickListener(this, firstUrl));				
				}		            	
            }
            else if (NumberUtil.isValid(firstUrl))
            {
        		imageLoader.a(firstUrl, flashImage, imageOptions);
				pendingTask = new PromoTask(this);
				handler.postDelayed(pendingTask, 4000);
				
				Drawable bg = getResources().getDrawable(R.drawable.default0);
				if (!flashImage.getBackground().equals(bg) && ThemeColors.themeIndex == 0)
				{
					flashImage.setClickable(true);
					flashImage.setOnClickListener(new PromoClickListener(this, firstUrl));				
				}
            } 
            else if (NumberUtil.isValid(secondUrl))
            {
            	showPromotion(secondUrl, 4000);
            }
            
        }
    }
    
    @Override
    protected void onDestroy()
    {
    	// onDestroy releases shared state and clears the static activity stack.
    	if(imageLoader != null)
        {
        	imageLoader.d();
        }
    	
    	AppState.releaseResources();
    	
        if(NetworkActiviy.activityStack != null)
        	NetworkActiviy.activityStack.clear();
        
        // This must follow the registerReceiver call in onCreate. Unregistering a receiver that
        // was never registered throws IllegalArgumentException.
        unregisterReceiver(networkReceiver);
        
        super.onDestroy();
        
    }
    
    @Override
    protected void onResume()
    {
    	// The badge exists only when showBadge is set, so the refresh is skipped otherwise.
    	if(ThemeColors.showBadge) {
    		refresh();
    	}
    	Logger.log("tabmanager", "onResume");
    	super.onResume();
    }
}
