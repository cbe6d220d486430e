/*
 * Shows one cinema's details, taking the Cinema from the launching intent and loading its data
 * through CinemaLoader. The first load uses requestNetworkThenCache and pull-down refresh uses
 * requestNetwork. showCinemaDetails fills the views from CinemaDetailData's static fields.
 * Favorites are a comma-separated id list in login preferences, read in onCreate and rewritten by
 * saveFavoriteState. On scroll, the top bar fades in until the offset reaches the header height.
 */
package com.jalladex.activity.cinemas;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalladex.R;
import com.jalladex.activity.LeyingTicketApp;
import com.jalladex.activity.MapActiviy;
import com.jalladex.activity.base.PullToRefreshActivity;
import com.jalladex.activity.myaccount.TicketMachineInfo;
import com.jalladex.model.Cinema;
import com.jalladex.model.CinemaDetailData;
import com.jalladex.utils.AboutHelper;
import com.jalladex.utils.AppConfig;
import com.jalladex.utils.LogUtil;
import com.jalladex.utils.StringUtils;
import com.jalladex.utils.ToastUtil;
import com.jalladex.utils.request.CinemaLoader;
import com.jalladex.view.MyScrollView;
import com.jalladex.view.OnScrollListener;

@SuppressLint("NewApi")
public class CinemaDetail extends PullToRefreshActivity implements View.OnClickListener, OnScrollListener {
	
	private RelativeLayout titleBar;
	private ImageView backIcon;
	private ImageView phoneButton;
	
	/**
	 * Hidden in onCreate.
	 */
	ImageView leftIcon;
	ImageView rightIcon;
    
    private RelativeLayout headerLayout;
    private TextView titleText;
    private ImageButton backButton;
    private ImageView callIcon;
    TextView cinemaNameText;
    TextView cinemaAddressText;
    TextView hallInfoText;
    TextView ticketMachineText;
    TextView specialSeatText;
    TextView seatInfoText;
    TextView equipmentText;
    TextView surroundingText;
    TextView childSeatText;
    TextView parkingText;
    TextView trafficText;
    ImageView favoriteIcon;
    
    /**
     * Created during field initialization with this activity as both arguments, so it exists
     * before onCreate sends the first request.
     */
    private CinemaLoader cinemaLoader = new CinemaDetailLoadCallback(this, this);
    
    AboutHelper layoutHelper;
    /**
     * Shared with the map screen; the map and address clicks overwrite its coordinates and price
     * range with CinemaDetailData values.
     */
    public Cinema cinema;
    /**
     * Raw comma-separated favorite ids as last read from or written to preferences, for example
     * "12,40,7".
     */
    String favoriteCinemaIds;
    /**
     * saveFavoriteState treats this as the desired new state, so it must be set before that call.
     */
    boolean isFavorite;
    
    /**
     * Header height in pixels, measured once on the first positive scroll; -1 means not measured
     * yet.
     */
    private int topHeight = -1;
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);
        setContentView(R.layout.cinema_details);
        // The intent must carry a Cinema under "cinema"; without it cinema is null and the later
        // cinema.id reads throw.
        cinema = (Cinema) getIntent().getSerializableExtra("cinema");
        LogUtil.logError("", "cinema ID:"+cinema);
        
        bindRefreshViews();
        layoutHelper =new AboutHelper(this);
		
        titleBar = (RelativeLayout) findViewById(R.id.top_bar);
        titleText = (TextView) findViewById(R.id.title_text);
        backIcon = (ImageView) findViewById(R.id.top_back_btn);
        backButton = (ImageButton) findViewById(R.id.back_btn);
        // The bar starts fully transparent, and onScroll raises its alpha.
        titleBar.setAlpha(0);

        phoneButton = (ImageView) findViewById(R.id.phone_btn);
        callIcon = (ImageView) findViewById(R.id.call_icon);
        cinemaNameText = (TextView) findViewById(R.id.cinema_detail_title);
        cinemaAddressText = (TextView) findViewById(R.id.address);
        favoriteIcon = (ImageView) findViewById(R.id.fav_res);
        leftIcon = (ImageView) findViewById(R.id.this_left_button);
        rightIcon = (ImageView) findViewById(R.id.this_right_button);
        leftIcon.setVisibility(View.GONE);
        rightIcon.setVisibility(View.GONE);
        
        hallInfoText = (TextView) findViewById(R.id.hail_info);
        specialSeatText = (TextView) findViewById(R.id.special_seat);
        ticketMachineText = (TextView) findViewById(R.id.ticket_machine);
        seatInfoText = (TextView) findViewById(R.id.seat_info);
        equipmentText = (TextView) findViewById(R.id.hallequip);
        surroundingText = (TextView) findViewById(R.id.surrounding_facilities);
        childSeatText = (TextView) findViewById(R.id.child_seat_info);
        parkingText = (TextView) findViewById(R.id.parking);
        trafficText = (TextView) findViewById(R.id.traffic);
        
        headerLayout = (RelativeLayout) findViewById(R.id.cinema_header);
        
        phoneButton.setOnClickListener(this);
		cinemaAddressText.setOnClickListener(this);
		findViewById(R.id.left_button_container).setOnClickListener(this);
        // The back button uses its own listener class rather than this activity's onClick.
        backButton.setOnClickListener(new CinemaDetailActionListener(this));
        
        ((MyScrollView)refreshLayout.getRefreshableView()).setOnScrollListener(this);
        findViewById(R.id.cinema_info).getViewTreeObserver().addOnGlobalLayoutListener(new ScrollPositionListener(this));
        
        // The id is set on the loader before the request is sent; onPullRefresh repeats the same
        // pair.
        cinemaLoader.requestCinemaDetail(cinema.id);
        cinemaLoader.requestNetworkThenCache();
        if ((android.os.Build.VERSION.SDK_INT >= 19)) {
        	// The framework status_bar_height dimen is looked up by name; getIdentifier returns 0
        	// when it is absent, and then AppConfig.statusBarHeight keeps its previous value.
        	int resId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        	if (resId>0) AppConfig.statusBarHeight = getResources().getDimensionPixelSize(resId);
        	RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) findViewById(R.id.top_bar_parent).getLayoutParams();
        	LogUtil.logError("defaultTopMargin", layoutParams.topMargin+"");
        	// Adds the status bar height to the top margin, so a 0px margin and a 75px bar give
        	// 75px. setMargins also sets the left, right and bottom margins to 0.
        	layoutParams.setMargins(0, layoutParams.topMargin+AppConfig.statusBarHeight, 0, 0);
            LogUtil.logError("TopMargin", layoutParams.topMargin+"");
        	findViewById(R.id.top_bar_parent).setLayoutParams(layoutParams);
        	findViewById(R.id.top_bar_parent).getViewTreeObserver().addOnGlobalLayoutListener(new TopBarHeightListener(this));
        }
        // Runs after favoriteIcon is bound, because it sets that icon's image.
        loadFavoriteState();
        
        if (getIntent().hasExtra("OrderForm")) {
        	// The OrderForm extra, defaulting to 0, goes into the inherited state field and is
        	// passed on to the map screen.
        	state = getIntent().getIntExtra("OrderForm", 0);
        } else {
        	state = 0;
        }
    }

    /**
     * Sets isFavorite when any stored entry equals cinema.id exactly, so "12,40" matches id "40"
     * but not "140", then shows the matching icon.
     */
    private void loadFavoriteState() {
    	favoriteCinemaIds = LeyingTicketApp.getLoginPrefs().getString("SHARE_FAVORITES_CINEMAS");
		if (!StringUtils.isEmpty(favoriteCinemaIds)) {
			String favCinemas[] = favoriteCinemaIds.split(",");
			for (int i = 0; i < favCinemas.length; i++) {
				LogUtil.logError("", "favCinemas[i]:"+favCinemas[i]);
				if (favCinemas[i].equals(cinema.id)) {
					isFavorite = true;
					break;
				}
			}
		} else {
			isFavorite = false;
		}
        if (isFavorite) {
        	favoriteIcon.setImageResource(R.drawable.ic_favorite);
		} else {
			favoriteIcon.setImageResource(R.drawable.ic_unfavorite);
		}
    }

    // Adds or removes this cinema's id in the stored comma-separated favorites list.
    static void saveFavoriteState(CinemaDetail detail) {
    	detail.favoriteCinemaIds = LeyingTicketApp.getLoginPrefs().getString("SHARE_FAVORITES_CINEMAS");
    	// When isFavorite is true the id is appended without checking for an existing entry. When
    	// it is false the list is rebuilt without every entry equal to the id, so "12,40,7" minus
    	// "40" gives "12,7".
    	if (detail.isFavorite) {
    		if (StringUtils.isEmpty(detail.favoriteCinemaIds)) {
    			detail.favoriteCinemaIds = detail.cinema.id;
    		} else {
    			detail.favoriteCinemaIds = detail.favoriteCinemaIds + "," + detail.cinema.id;
    		}
    	} else {
    		String favCinemas[] = detail.favoriteCinemaIds.split(",");
    		detail.favoriteCinemaIds = "";
    		for (int i = 0; i < favCinemas.length; i++) {
    			if (!favCinemas[i].equals(detail.cinema.id)) {
    				if (StringUtils.isEmpty(detail.favoriteCinemaIds)) {
    					detail.favoriteCinemaIds = favCinemas[i];
    				} else {
    					detail.favoriteCinemaIds = detail.favoriteCinemaIds + "," + favCinemas[i];
    				}
    			}
    		}
    	}
    	// The list is saved before the icon is updated, so the stored list and the icon agree
    	// afterward.
    	LeyingTicketApp.getLoginPrefs().putString("SHARE_FAVORITES_CINEMAS", detail.favoriteCinemaIds);
    	if (detail.isFavorite) {
    		detail.favoriteIcon.setImageResource(R.drawable.ic_favorite);
    	} else {
    		detail.favoriteIcon.setImageResource(R.drawable.ic_unfavorite);
    	}
    }
    
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
	        case R.id.left_button_container:
	        	{
	        		// Coordinates and prices come from the latest CinemaDetailData, not the
	        		// intent's cinema, so the map sees the loaded detail values.
	        		cinema.longitude = StringUtils.parseDouble(CinemaDetailData.longitude);
	        		cinema.latitude = StringUtils.parseDouble(CinemaDetailData.latitude);
		        	cinema.minPrice = CinemaDetailData.minPrice;
		        	cinema.maxPrice = CinemaDetailData.maxPrice;
	        		LogUtil.logError("cinemadetails", "cinema.coordinate_lat:"+cinema.longitude);
	        		LogUtil.logError("cinemadetails", "cinema.coordinate_lng:"+cinema.latitude);
		        	Intent intent = new Intent(this, MapActiviy.class);
		        	intent.putExtra("OneCinema", cinema);
		        	intent.putExtra("OrderForm", state);
		        	startActivity(intent);
		            overridePendingTransition(R.anim.slide_right_in, R.anim.keep);
	                return;
	        	}
	        case R.id.back_layout:
	            finish();
	            return;
	        
	        case R.id.phone_btn:
        		// An empty phone shows a toast ("暂无影院电话") instead of the call dialog.
        		if (StringUtils.isEmpty(CinemaDetailData.phone)) {
					ToastUtil.showToast("暂无影院电话");
				} else {
		        	showServiceDialog(CinemaDetailData.phone, true);
				}
	            return;
	            
	        case R.id.address:
	        	{
		            // Tapping the address does the same as the map button.
		            cinema.longitude = StringUtils.parseDouble(CinemaDetailData.longitude);
	        		cinema.latitude = StringUtils.parseDouble(CinemaDetailData.latitude);
		        	cinema.minPrice = CinemaDetailData.minPrice;
		        	cinema.maxPrice = CinemaDetailData.maxPrice;
	        		LogUtil.logError("cinemadetails", "cinema.coordinate_lat:"+cinema.longitude);
	        		LogUtil.logError("cinemadetails", "cinema.coordinate_lng:"+cinema.latitude);
		        	Intent intent = new Intent(this, MapActiviy.class);
		        	intent.putExtra("OneCinema", cinema);
		        	intent.putExtra("OrderForm", state);
		        	startActivity(intent);
		            overridePendingTransition(R.anim.slide_right_in, R.anim.keep);
	                return;
	        	}
                
	        // Each info row opens showPhoneDialog with its own CinemaDetailData text; empty text
	        // opens nothing.
	        case R.id.seat_info_layout:
	        	showPhoneDialog(CinemaDetailData.seatInfo);
                return;
                
            case R.id.special_seat_layout:
            	showPhoneDialog(CinemaDetailData.specialSeat);
                return;
                
            case R.id.ticket_machine_layout:
            	{
            		Intent intent = new Intent(this, TicketMachineInfo.class);
	            	// An empty location is replaced with "暂无" before TicketMachineInfo starts.
	            	intent.putExtra("ticketMachineLocation", StringUtils.isNotEmpty(CinemaDetailData.ticketMachineLocation)? CinemaDetailData.ticketMachineLocation : "暂无");
	            	startActivity(intent);
	            	return;
            	}
                
            case R.id.equipment_layout:
            	showPhoneDialog(CinemaDetailData.equipment);
                return;
                
            case R.id.surrounding_layout:
            	showPhoneDialog(CinemaDetailData.surroundingFacilities);
                return;
                
            case R.id.child_seat_layout:
            	showPhoneDialog(CinemaDetailData.childSeatInfo);
                return;
                
            case R.id.parking_layout:
            	showPhoneDialog(CinemaDetailData.parking);
                return;
        }
    }

    /**
     * Shows the given text in a full-width dialog offset by x -30 and y 20, and does nothing when
     * the text is empty. Tapping the text or outside the dialog closes it.
     */
    private void showPhoneDialog(String content) {
		if (!StringUtils.isEmpty(content)) {
			final Dialog dialog = new Dialog(this, R.style.MyDialogStyle);
	        Window window = dialog.getWindow();
	        WindowManager.LayoutParams lp = window.getAttributes();
	        lp.x = -30;
	        lp.y = 20;
	        window.setAttributes(lp);
	        // Because the second argument is the mask, this sets FLAG_FULLSCREEN and clears
	        // FLAG_FORCE_NOT_FULLSCREEN.
	        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN | WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN); 
	        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
	        dialog.setContentView(R.layout.ticket_dialog);  
	        dialog.setCanceledOnTouchOutside(true);
	        dialog.setFeatureDrawableAlpha(0, 0);
	        TextView textview = (TextView) dialog.findViewById(R.id.text);
	        textview.setText(content);
	        textview.setClickable(true);
	        textview.setOnClickListener(new CinemaDetailDismissListener(this, dialog));
	        dialog.show();
		}
	}

    /**
     * Builds the share sheet with the same window setup as showPhoneDialog. Each of the six share
     * targets gets its own listener that holds this dialog, and cancel only dismisses it.
     */
    static void showShareDialog(CinemaDetail detail) {
    	Dialog dialog = new Dialog(detail, R.style.MyDialogStyle);
    	Window window = dialog.getWindow();
    	WindowManager.LayoutParams lp = window.getAttributes();
    	lp.x = -30;
    	lp.y = 20;
    	window.setAttributes(lp);
    	window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN | WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
    	window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
    	dialog.setContentView(R.layout.share_dialog);
    	dialog.setCanceledOnTouchOutside(true);
    	dialog.setFeatureDrawableAlpha(0, 0);
    	dialog.findViewById(R.id.share_wechat).setOnClickListener(new ShareWechatListener(detail, dialog));
    	dialog.findViewById(R.id.share_moments).setOnClickListener(new ShareMomentsListener(detail, dialog));
    	dialog.findViewById(R.id.share_weibo).setOnClickListener(new ShareWeiboListener(detail, dialog));
    	dialog.findViewById(R.id.share_qq).setOnClickListener(new ShareQQListener(detail, dialog));
    	dialog.findViewById(R.id.share_qzone).setOnClickListener(new ShareQzoneListener(detail, dialog));
    	dialog.findViewById(R.id.share_sms).setOnClickListener(new ShareSmsListener(detail, dialog));
    	dialog.findViewById(R.id.share_cancel).setOnClickListener(new CinemaDetailDismissListener(detail, dialog));
    	dialog.show();
    }

    /**
     * Makes both views visible and slides the second 50px right over 800ms and the first 50px left
     * over 1000ms. Both sets also contain moveDown, which waits 800ms and then moves a view down
     * by 100 times its own height over 800ms, so a 40px view drops 4000px. firstSet's listener
     * receives the end of the first view's sequence.
     */
    static void playTranslateAnimation(CinemaDetail detail, View firstView, View secondView) {
    	firstView.setVisibility(View.VISIBLE);
    	secondView.setVisibility(View.VISIBLE);
    	AnimationSet secondSet = new AnimationSet(true);
    	TranslateAnimation moveRight = new TranslateAnimation(Animation.ABSOLUTE, 0.0f, Animation.ABSOLUTE, 50.0f,
    			Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f);
    	moveRight.setDuration(800);
    	moveRight.setFillAfter(true);
    	secondView.startAnimation(moveRight);
    	secondSet.addAnimation(moveRight);
    	TranslateAnimation moveDown = new TranslateAnimation(Animation.ABSOLUTE, 0.0f, Animation.ABSOLUTE, 0.0f,
    			Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 100.0f);
    	moveDown.setDuration(800);
    	moveDown.setStartOffset(800);
    	secondSet.addAnimation(moveDown);
    	// Starting secondSet replaces the moveRight animation just started on secondView;
    	// moveRight still runs inside the set.
    	secondView.startAnimation(secondSet);
    	AnimationSet firstSet = new AnimationSet(true);
    	TranslateAnimation moveLeft = new TranslateAnimation(Animation.ABSOLUTE, 0.0f, Animation.ABSOLUTE, -50.0f,
    			Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f);
    	moveLeft.setDuration(1000);
    	firstSet.addAnimation(moveLeft);
    	firstSet.addAnimation(moveDown);
    	firstView.startAnimation(firstSet);
    	firstSet.setAnimationListener(new TranslateAnimationListener(detail, firstView, secondView));
    }

    /**
     * Copies each CinemaDetailData field into its view, adding a label prefix to most of them.
     * This is the only place the favorite icon gets a click listener, so it does nothing until
     * details have been shown.
     */
    static void showCinemaDetails(CinemaDetail detail) {
    	detail.cinemaNameText.setText(CinemaDetailData.name);
    	detail.cinemaAddressText.setText(CinemaDetailData.address);
    	detail.favoriteIcon.setOnClickListener(new FavoriteClickListener(detail));
    	detail.hallInfoText.setText(CinemaDetailData.hallInfo);
    	LogUtil.logError(detail.TAG, "取票机位置=" + CinemaDetailData.ticketMachineLocation.trim() + "=");
    	// ticketMachineLocation must be non-null because it is trimmed. A blank value shows the
    	// no_ticket_machine string instead of a labelled location.
    	if (StringUtils.isEmpty(CinemaDetailData.ticketMachineLocation.trim())) {
    		detail.ticketMachineText.setText(detail.getResources().getString(R.string.no_ticket_machine));
    	} else {
    		detail.ticketMachineText.setText(" 取票机位置: " + CinemaDetailData.ticketMachineLocation);
    	}
    	detail.seatInfoText.setText(CinemaDetailData.seatInfo);
    	detail.specialSeatText.setText(" 特色座位: " + CinemaDetailData.specialSeat);
    	detail.equipmentText.setText(" 设备: " + CinemaDetailData.equipment);
    	detail.surroundingText.setText(" 周边设施: " + CinemaDetailData.surroundingFacilities);
    	detail.childSeatText.setText(" 儿童座: " + CinemaDetailData.childSeatInfo);
    	detail.parkingText.setText(" 停车: " + CinemaDetailData.parking);
    	detail.trafficText.setText("交通信息: " + CinemaDetailData.trafficInfo);
    }
    
	@Override
	public void onResume() {
		super.onResume();
	}

	/**
	 * The bar's alpha is the scroll offset divided by the header height, so y=150 over a 300px
	 * header gives 0.5, with the title hidden and grey back icons. At 300px or more the bar is
	 * opaque and shows the title. A zero header height gives an infinite ratio and goes straight
	 * to opaque, and a non-positive y leaves the last look in place.
	 */
	@Override
	public final void onScroll(int y) {
		if (y > 0) {
			if (topHeight == -1) {
				topHeight = headerLayout.getHeight();
			}
			float scale = (float) y/topHeight;
			LogUtil.logError("onscroll", "topHeight = "+topHeight+" y="+y+" scale="+scale);
			if (scale < 1.0f ) {
				titleText.setScaleX(0);
				titleText.setAlpha(0);
				titleBar.setAlpha((float) scale);
				backIcon.setImageResource(R.drawable.ic_top_back_grey);
				backButton.setImageResource(R.drawable.cell_back);
			} else {
				titleText.setAlpha((float)1.0);
				titleText.setScaleX(1);
				titleBar.setAlpha(1);
				titleText.setText("影院详情");
				backIcon.setImageResource(R.drawable.ic_top_back);
				backButton.setImageResource(R.drawable.cell_back_cycel);
			}
		}
	}
	
	/**
	 * Pull-down resends the detail request with requestNetwork, unlike onCreate's first load,
	 * which uses requestNetworkThenCache.
	 */
	@Override
	public final void onPullRefresh() {
		cinemaLoader.requestCinemaDetail(cinema.id);
        cinemaLoader.requestNetwork();
	}
}
