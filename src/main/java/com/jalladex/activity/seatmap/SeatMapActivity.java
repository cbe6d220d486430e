/*
 * Shows the seat map of one show, lists up to four chosen seats with their total, and passes the
 * choice on to order confirmation or payment. onCreate reads the show (or just its id) from the
 * Intent, binds the views and asks mSeatPresnter for the seat map. Later updates arrive as
 * Messages and are handled in onMessage, which redraws the total, the button and the seat slots,
 * opens the next screen or reports web seat-map errors. The selection lives in the static
 * selectedSeats list, which is cleared on create, on a new Intent and on refresh. Login and phone
 * binding are checked against LocationInfo, and those screens report back through
 * onActivityResult.
 */
package com.jalladex.activity.seatmap;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalladex.R;
import com.jalladex.activity.base.HandlerActiviy;
import com.jalladex.activity.login.MyAccountLoginLeying;
import com.jalladex.activity.movies.HomeMoviesListActivity;
import com.jalladex.activity.ticketpay.OrderConfirmation;
import com.jalladex.activity.ticketpay.OrderPayActivity;
import com.jalladex.model.CinemaMovieShow;
import com.jalladex.model.LocationInfo;
import com.jalladex.model.OrderTickets;
import com.jalladex.model.SeatInfo;
import com.jalladex.utils.DateUtil;
import com.jalladex.utils.LogUtil;
import com.jalladex.utils.StringUtils;
import com.jalladex.utils.ToastUtil;
import com.jalladex.utils.ToastUtils;
import com.jalladex.utils.http.BaseRequest;
import com.jalladex.utils.request.ShowSeatMapRequest;
import com.jalladex.utils.request.UserInfoRequest;
import com.jalladex.view.CommonRemindDialog;
import com.jalladex.view.RemindDialogs;
import com.jalladex.widget.MySeatMapLayout;
import com.jalladex.widget.ThumbnailImageView;

import java.math.BigDecimal;
import java.util.ArrayList;

public class SeatMapActivity extends HandlerActiviy implements View.OnClickListener {
	/**
	 * 存放具体的座位信息
	 */
	public static SeatInfo seatArray[]; 
	
	public static int pendingSeatCount = 0; // 座位图的列数(maxY)
	public static int maxSeatCount = 0;  //座位图的行数(maxX)
	/**
	 * Static, so it outlives this Activity instance; every path here that reloads the map clears
	 * it before seats are counted again.
	 */
	public static ArrayList<SeatInfo> selectedSeats = new ArrayList<SeatInfo>(); //已选座位列表

	/**
	 * Request codes matched in onActivityResult; each must stay distinct so the branches there can
	 * tell the returning screens apart.
	 */
	public static int RequestCode_Login = 777;
	public static int RequestCode_webSeatMap_LoginLeying = 778;
	public static int RequestCode_webSeatMap_BindPhone = 779;
	public LinearLayout infoContainer;
	public ThumbnailImageView posterView; //海报
	
	CinemaMovieShow cinemaMovieShow ;
 
	 MySeatMapLayout mySeatMapLayout;//座位的显示层
	 
	private LinearLayout seat_list_layout;
	
	private TextView textview_movie_name ; //电影名称
	private TextView textview_cinema_name ;
	private TextView textview_play_time ;
	private RelativeLayout layout_seat_title; 
	private TextView[] textview_seats;
	private TextView textview_total;
	RelativeLayout rootLayout;
    Button btn_seat_map_next;			//下一步
    private TextView textview_hall_name;
    
    public SeatSelectionManager seatSelector;
    private LinearLayout lLayout_1;
    private LinearLayout lLayout_2;
    private LinearLayout lLayout_3;
    private LinearLayout lLayout_4;
	/**
	 * Total price of the current selection, recomputed in the SeatNo case of onMessage; in this
	 * class it is only written to the log.
	 */
	private float ticketSum;
	WebSeatMap webSeatMap ;
	/**
	 * Cleared after the first setCinemaMovieInfo(true) call whether or not a dialog appeared.
	 */
	boolean needShowTip = true;  //控制是否显示场次提示框
	protected boolean isSeatMapFetching = false;
	protected boolean mustFittedZoom = false;
    
	// Handler bind message
	public static final int HandlerMsgBind_SeatLimit = 100;
	/**
	 * Message codes handled in onMessage; the poster timeout uses the literal 102, so no new
	 * constant may take that value.
	 */
	public static final int HandlerMsgBind_SeatNo = 101;
	public static final int massageHandler_seatMap_GoPay = 103;
	public static final int HandlerMsgBind_SeatMapDelay = 110;
	public static final int massageHandler_seatMap_WebViewClient = 120;
	public static final int massageHandler_seatMap_WebViewError = 121;
	public static final int massageHandler_seatMap_OpenPayUrl = 122;
	public static final int massageHandler_seatMap_CloseWebWiew = 123;

	// dialog
	AlertDialog accountRetryDialog;
	private AlertDialog seatErrorDialog;
	private AlertDialog backErrorDialog;
	
	/**
	 * Forwarded unchanged to order confirmation and payment; stays empty when the Intent has no
	 * brand_code extra.
	 */
	private String brand_code="";
	
	/**
	 * 获取座位图的请求业务处理类
	 */
	ShowSeatMapRequest mSeatPresnter = new SeatMapResponseHandler(this, this);
	
	public boolean pendingRefresh = false;
	
	/**
	 * 获取用户信息请求的业务处理类
	 */
	protected UserInfoRequest mUserPresnter = new SeatMapErrorHandler(this, this);
	 
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.seat_map);
		// TAG is inherited and is set here before the first log call below uses it.
		TAG = "SeatMapActivity" ; 
		 
		String show_id = "";
		// A full CinemaMovieShow extra wins over ShowId; with only ShowId, cinemaMovieShow stays
		// null here, so the header texts and the poster status are skipped.
		if(getIntent().hasExtra("CinemaMovieShow")){
			cinemaMovieShow = (CinemaMovieShow)getIntent().getSerializableExtra("CinemaMovieShow");
		}else if(getIntent().hasExtra("ShowId")){
			show_id = getIntent().getStringExtra("ShowId");
		}
		if(getIntent().hasExtra("brand_code")){
			brand_code = getIntent().getStringExtra("brand_code");
		}
		LogUtil.logError(TAG, " brand_code = " + brand_code);
		// state is inherited; OrderForm defaults to 0 and is later forwarded to OrderConfirmation
		// in the GoPay case.
		if(getIntent().hasExtra("OrderForm")){
			state = getIntent().getIntExtra("OrderForm", 0) ;
		}else {
			state = 0 ;
		}

		bindViews();

		lLayout_1 = (LinearLayout) findViewById(R.id.count_1);
		lLayout_2 = (LinearLayout) findViewById(R.id.count_2);
		lLayout_3 = (LinearLayout) findViewById(R.id.count_3);
		lLayout_4 = (LinearLayout) findViewById(R.id.count_4);
		
		
		lLayout_4.setOnClickListener(this);
		lLayout_3.setOnClickListener(this);
		lLayout_2.setOnClickListener(this);
		lLayout_1.setOnClickListener(this);
		
		
		rootLayout = (RelativeLayout) findViewById(R.id.seat_map_root_layout);
		textview_movie_name = (TextView) findViewById(R.id.seat_movie_name);
		textview_cinema_name = (TextView) findViewById(R.id.seat_movie_cinema_name);
		textview_play_time = (TextView) findViewById(R.id.seat_movie_time);	 
		layout_seat_title = (RelativeLayout) findViewById(R.id.layout_seat_title);
		textview_seats = new TextView[4];
		textview_seats[0] = (TextView) findViewById(R.id.seat_1);
		textview_seats[1] = (TextView) findViewById(R.id.seat_2);
		textview_seats[2] = (TextView) findViewById(R.id.seat_3);
		textview_seats[3] = (TextView) findViewById(R.id.seat_4);
		textview_total = (TextView) findViewById(R.id.seat_total);
	 
		/*已选座位布局*/
		seat_list_layout = (LinearLayout) findViewById(R.id.SeatListLayout);
		
		mySeatMapLayout = (MySeatMapLayout) findViewById(R.id.seat_subview);
		
		btn_seat_map_next = (Button) findViewById(R.id.btn_private_cinema_pay);
		btn_seat_map_next.setOnClickListener(new SeatSubmitClickListener(this));
		//场次布局
		infoContainer = (LinearLayout) findViewById(R.id.layout_seat_map_content);
		
		textview_hall_name=(TextView) findViewById(R.id.hall_number);
		//初始化电影信息
		
		if (cinemaMovieShow != null) setCinemaMovieInfo(false);
		 
		//海报
	  	posterView = (ThumbnailImageView)findViewById(R.id.poster_imgView);
	  	
	  	if(cinemaMovieShow!=null && StringUtils.isNotEmpty(cinemaMovieShow.movieName))
	  		showStatus(R.drawable.icon_movie_list_noresult, R.string.msgHandler_MoveNameError, cinemaMovieShow.movieName,null);				
	  	
	   	seatSelector = new SeatSelectionManager(this);
	   	
	  	/*有cinemaMovieShow直接取场次 ,没有取showId*/
	  	if(cinemaMovieShow != null )  mSeatPresnter.requestSeatMap(cinemaMovieShow.showId);	
	  	else mSeatPresnter.requestSeatMap(show_id);	
	  	
		// Cleared after the request is sent; since selectedSeats is static, this drops any seats
		// left from an earlier screen.
		this.selectedSeats.clear();
	}
	
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		LogUtil.logError(TAG + "-->>onNewIntent", "start time:" + System.currentTimeMillis());
		this.selectedSeats.clear();
		// Reloads the map for the new Intent, then posts SeatNo so the total, button and slots are
		// redrawn for the emptied selection.
		mSeatPresnter.requestNetwork();
		Message msg = new Message();
		msg.what = HandlerMsgBind_SeatNo;
		mainHandler.sendMessage(msg);
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// Auto zoom stays on only while the map scale is at most 0.75; for example, a scale of 1.0
		// turns it off.
		mySeatMapLayout.autoZoomEnabled = true ;
		if (mySeatMapLayout.scale > 0.75) {
			mySeatMapLayout.autoZoomEnabled = false ;
		}
		
		// When shouldRefresh() agrees, the same reload as in onNewIntent runs: network request,
		// cleared selection and a SeatNo redraw.
		if( this.shouldRefresh()) {
			mSeatPresnter.requestNetwork();	
	 		this.selectedSeats.clear();
	 		Message msg = new Message();
			msg.what = HandlerMsgBind_SeatNo;
			mainHandler.sendMessage(msg);
		}
	}
 
	/**
	 * 实现类，响应Handler消息机制，用于更新视图
	 */
	@Override
	public final void onMessage(Message msg) {
		switch (msg.what) {
		case HandlerMsgBind_SeatLimit: {  //座位最多购买个数
			ToastUtils.showToast( this, "抱歉,一次购买不能超过4个座位!");
		}break;
		
		case HandlerMsgBind_SeatNo:{ //点选座位时候
			if (cinemaMovieShow != null) {
				float cinema_price = 0;
				try {
					// BigDecimal parses the price string; for example, price "35.5" with 2 seats
					// gives cinema_price 35.5 and ticketSum 71.0. A non-numeric price throws
					// NumberFormatException, which is caught, so the total text and ticketSum keep
					// their earlier values.
					BigDecimal decimal = new BigDecimal(cinemaMovieShow.price);
					cinema_price = decimal.floatValue();
					ticketSum =  selectedSeats.size() * cinema_price;
					LogUtil.logError("setTotalMoney", "setTotalMoney  price=" + cinema_price + " ticketSum = " + ticketSum);
					textview_total.setText(StringUtils.getTotalPrice(cinemaMovieShow.price,selectedSeats.size()));
				} catch (NumberFormatException e) {
					e.printStackTrace();
				}
			}
				
			// The button label embeds the current text of textview_total, so the total must be set
			// above first; with no seats the button asks the user to choose.
			if (selectedSeats.size() > 0) {
				btn_seat_map_next.setText("下一步");
				btn_seat_map_next.setText("确定" + textview_total.getText() + "元");
			} else {
				btn_seat_map_next.setText("请选择座位");
			}
				
			this.updateSeatInfo();
		}break;
		
		case 102: { // 海报显示到时后隐藏
			// The poster hides once 900 ms have passed since lastTime: with lastTime T the test is
			// T + 900 < now. The check above 100000 skips a lastTime that was never set, e.g. 0
			// gives 1000.
			long displayTime = posterView.lastTime + 1000L;
			if (displayTime > 100000L && displayTime - 100L < System.currentTimeMillis()) {
				posterView.setVisibility(View.GONE);
			}
		}break;
		
		case massageHandler_seatMap_GoPay:{
			// Opens order confirmation with the show, the order state and brand_code; reached from
			// gotoConfirmOrLogin once a session exists.
			Intent itent = new Intent(this, OrderConfirmation.class);
			itent.putExtra("CinemaMovieShow", cinemaMovieShow);
			itent.putExtra("OrderForm", state);
			itent.putExtra("brand_code", brand_code);
			LogUtil.logError(TAG, " brand_code = " + brand_code);
			this.startActivity(itent);
		} break;
		 
		case HandlerMsgBind_SeatMapDelay: {  // 生成座位图延时
			mySeatMapLayout.setVisibility(View.VISIBLE);
			mySeatMapLayout.invalidate();
			LogUtil.logError("Handler_CreateSeatMapDelay", "mySeatMapLayout Visibility:"	+ mySeatMapLayout.getVisibility());
			
			hideLoading();
			hideProgressDialog();
		}break;
		case massageHandler_seatMap_WebViewClient: {
			hideLoading();
		}break;
		case massageHandler_seatMap_WebViewError: {
			// The web view is hidden first; the dialog cannot be cancelled, so the user must
			// either leave the screen or retry.
			if (null != webSeatMap) webSeatMap.hideWebView();
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setMessage("座位获取出错啦，是否重试？");
			builder.setTitle("温馨提示");
			builder.setCancelable(false);
			builder.setNegativeButton("返回",new FinishActivityListener(this));
			builder.setPositiveButton("确定",	new RetryWebSeatMapListener(this));
			seatErrorDialog = builder.create();
			seatErrorDialog.show();
		}
		break;
		
		case massageHandler_seatMap_OpenPayUrl: {
			// msg.obj must be an OrderTickets; the cinema, movie, hall and time fields are copied
			// onto it from the current show before the pay screen opens.
			OrderTickets orderTicketInfo = (OrderTickets) msg.obj;
			if (cinemaMovieShow == null) {
				ToastUtils.showToast(this, "场次信息异常！");
				break;
			}
			// A missing playDate is derived: a start time past midnight belongs to the day after
			// showDay, otherwise to showDay itself. Without both startTime and showDay, the pay
			// screen is not opened.
			if (StringUtils.isEmpty(cinemaMovieShow.playDate)) {
				if (StringUtils.isNotEmpty(cinemaMovieShow.startTime)	&& StringUtils.isNotEmpty(cinemaMovieShow.showDay)) {
					if (DateUtil.isPastMidnight(this.cinemaMovieShow.startTime)) {
						cinemaMovieShow.playDate = DateUtil.getNextDay(cinemaMovieShow.showDay);
					} else {
						cinemaMovieShow.playDate = cinemaMovieShow.showDay;
					}
				} else {
					ToastUtils.showToast(this, "场次信息异常！");
					break;
				}
			}
			Intent itent = new Intent(this, OrderPayActivity.class);
			orderTicketInfo.cinemaName = this.cinemaMovieShow.cinemaName;
			orderTicketInfo.cinemaId = this.cinemaMovieShow.cinemaId;
			orderTicketInfo.movieId = this.cinemaMovieShow.movieId;
			orderTicketInfo.movieName = this.cinemaMovieShow.movieName;
			orderTicketInfo.hallName = this.cinemaMovieShow.hallName;
			orderTicketInfo.startDate = this.cinemaMovieShow.playDate;
			orderTicketInfo.startTime = this.cinemaMovieShow.startTime;
			orderTicketInfo.typeFlag = "0";
			orderTicketInfo.remark = "";
			itent.putExtra("OrderTickets", orderTicketInfo);
			itent.putExtra("CinemaMovieShow", this.cinemaMovieShow);
			itent.putExtra("FromSeatMap", true);
			itent.putExtra("brand_code", brand_code);
			LogUtil.logError(TAG, " brand_code = " + brand_code);
			this.startActivity(itent);
			// The web view is dropped 500 ms after the pay screen starts, through the CloseWebWiew
			// case below.
			Message paramMessage = new Message();
			paramMessage.what = massageHandler_seatMap_CloseWebWiew;
			mainHandler.sendMessageDelayed(paramMessage, 500);
		} break;
		
		case massageHandler_seatMap_CloseWebWiew: {
			// The null check makes a repeated close harmless, and clearing the reference makes
			// later error or close messages skip the web view.
			if (null != webSeatMap) {
				webSeatMap.hideWebView();
				webSeatMap = null;
			}
		} break;
		
		default:
			break;
		}
	}

	/**
	 * Fills the movie, cinema, time and hall texts from cinemaMovieShow, which must be non-null;
	 * with shouldShowTip it may also show a one-time tip dialog about the show.
	 */
	void setCinemaMovieInfo(boolean shouldShowTip) {		
		textview_movie_name.setText(cinemaMovieShow.movieName);
		textview_cinema_name.setText(cinemaMovieShow.cinemaName);
		
		String targetDate = null; //实际播放日期，有的场次可能是凌晨播放
		String cinemaMovieInfo_showDate = cinemaMovieShow.showDay;
		int targetDateInt = -1;
		boolean isWindow = true;
		
		// A past-midnight start gets its own date only when shouldShowTip is set; onCreate passes
		// false, so there the date is playDate or today.
		if (shouldShowTip && DateUtil.isPastMidnight(this.cinemaMovieShow.startTime)) {
			isWindow = true;
			// 判断当前电影场次是否在零点后播放
			if (StringUtils.isEmpty(cinemaMovieShow.playDate)) {
				if (StringUtils.isEmpty(cinemaMovieInfo_showDate)) { // 取今天的日期
					targetDate = DateUtil.getCurrentDate("yyyy-MM-dd");
				} else { // 取场次日期的第二天
					// A start that DateUtil.isPastMidnight accepts is dated the day after the
					// listed showDay.
					targetDate = DateUtil.getNextDay(cinemaMovieInfo_showDate);
				}
			} else {
				targetDate = cinemaMovieShow.playDate;
			}
			targetDateInt = 1;
		} else {
			if (StringUtils.isEmpty(cinemaMovieShow.playDate)) { // 取当前系统时间
				targetDate = DateUtil.getCurrentDate("yyyy-MM-dd");
			} else {
				targetDate = cinemaMovieShow.playDate;
			}
			isWindow = false;
			targetDateInt = 0;
		}
		
		
		LogUtil.logDebug("setCinemaMovieInfo", targetDate + "  showDay:" + cinemaMovieShow.showDay + "  play_date:" + cinemaMovieShow.playDate);		
		
		String playDate = DateUtil.toChineseMonthDay(targetDate);
		 
		// 参照日期为空时取当前日期
		if (StringUtils.isEmpty(cinemaMovieShow.today)) { 
			cinemaMovieShow.today = DateUtil.getCurrentDate("yyyy-MM-dd");
		}
		
		// 取得目标日期相对参照日期的描述语：今天、明天、后天		
		String dayName = DateUtil.getRelativeDayName(targetDate, cinemaMovieShow.today);
		String week = DateUtil.getChineseWeekDay(targetDate,"yyyy-MM-dd");

		// When getRelativeDayName returns nothing, the line shows only the date, weekday and start
		// time.
		if (StringUtils.isEmpty(dayName))
		{   							
			textview_play_time.setText(targetDate+ " (" + week + ") " + cinemaMovieShow.startTime);					
		} else {
			textview_play_time.setText(targetDate + " " + dayName+ " (" + week + ") " + cinemaMovieShow.startTime);			
		}
				
		
		if (shouldShowTip && needShowTip)
		{
			// memberOnly equal to "1" marks a member-only show; null counts as not member-only.
			boolean playTypeOnlyMember = cinemaMovieShow.memberOnly == null ? false: cinemaMovieShow.memberOnly.equals("1");
			// True once the seat-map request has filled lianchangMovies; that text is appended to
			// the tip.
			boolean isLianchang = StringUtils.isNotEmpty(this.mSeatPresnter.lianchangMovies);
			
			if(playTypeOnlyMember)
			{
				this.showTipDialog(" 本场次为影院会员专享，仅支持影院会员卡支付。");
			}
			else
			{
				// The built tip appears for a lianchang show or for a past-midnight start. The
				// past-midnight form names the date, weekday and start-end times; otherwise the
				// times come before the lianchang wording.
				if(isLianchang || (targetDateInt==1 && isWindow))
				{
					String tip = "";
					if (targetDateInt==1 && isWindow)tip = " 您选择的场次为" + playDate + "("+week+") "+ "凌晨"+cinemaMovieShow.startTime + '-'+cinemaMovieShow.endTime + "的";
					else	tip = " 您选择的场次为";
					
					if(playTypeOnlyMember)tip += "影院会员专享";
					if(isLianchang)
					{
						if (!(targetDateInt==1 && isWindow)) tip += cinemaMovieShow.startTime+ '-'+cinemaMovieShow.endTime + "的";   
						
						tip+="连场";
					}
					tip += "场次";
					
					if(isLianchang)
					{
						tip += this.mSeatPresnter.lianchangMovies;
					}

					if(playTypeOnlyMember)
					{
						tip += "，该场次仅支持影院会员卡支付，请认真核对，合理安排时间。";
					}
					else
					{
						tip += "，请认真核对，合理安排时间。";
					}
					
					this.showTipDialog(tip);
				}
			}
			// Set even when no dialog was shown, so each Activity instance offers the tip at most
			// once.
			needShowTip = false;
		}
		
		textview_hall_name.setText(cinemaMovieShow.hallName + "的银幕");
	}

	// 未登录时去登录，已登录时进入订单确认
	void gotoConfirmOrLogin() {
		// An empty LocationInfo.sessionId counts as not logged in; the result comes back in
		// onActivityResult under RequestCode_Login.
		if (StringUtils.isEmpty(LocationInfo.sessionId)) {
			startActivityForResult(new Intent(this, MyAccountLoginLeying.class), RequestCode_Login);
			overridePendingTransition(R.anim.loading, R.anim.empty);
		} else {
			// With a session, the confirmation screen is opened through the GoPay case of
			// onMessage.
			Message msg = new Message();
			msg.what = massageHandler_seatMap_GoPay;
			mainHandler.sendMessage(msg);
		}
	}

	void showNoSeatStatus(BaseRequest request) {
		// Hands the request on to showErrorView together with the fixed no-seat text.
		showErrorView("暂无座位", "", request);
	}

	//登录提示
		final void showLoginRequiredDialog(){
			// Skipped while the Activity is finishing; confirmButton gets the dismiss-and-exit
			// handler and messageView the dismiss-and-login one.
			if(!isFinishing()){
				final CommonRemindDialog dialog =RemindDialogs.show(this).setAllTexts("万达影院购票流程有所变化，需要登录哦","取消","马上登录");
				dialog.confirmButton.setOnClickListener(new DismissAndExitListener(this, dialog));
				dialog.messageView.setOnClickListener(new DismissAndLoginListener(this, dialog));
			}
		}
		
		/**
		 * Single-action dialog: tapping messageView only dismisses it. Nothing is shown while the
		 * Activity is finishing.
		 */
		final void showTipDialog(String message) {
			if(!isFinishing()){
				final CommonRemindDialog dialog = RemindDialogs.show(this).setTitleAndMessage(message, "我知道了");
				dialog.messageView.setOnClickListener(new DismissDialogListener(this, dialog));
			}
		}

	/**
	 * 检查是否已登录并绑定手机，未满足时弹出对应的提示框
	 * 
	 * @return true已登录且已绑定手机
	 */
	boolean checkLoginAndMobile() {
		// Returns true only when both LocationInfo.sessionId and LocationInfo.boundMobile are
		// non-empty; otherwise it shows the matching dialog and returns false.
		boolean checked = false;
		LogUtil.logDebug("gotoWadDa_LoginAndMobileCheck", "sessionId:" + LocationInfo.sessionId + " mobile:" + LocationInfo.boundMobile);
		if (StringUtils.isEmpty(LocationInfo.sessionId)) {
			this.showLoginRequiredDialog();
		} else if (StringUtils.isEmpty(LocationInfo.boundMobile)) {
			if (!isFinishing()) {
				final CommonRemindDialog dialog = RemindDialogs.show(this).setAllTexts("万达影院购票流程有所变化，需要绑定手机哦", "取消", "马上绑定");
				dialog.confirmButton.setOnClickListener(new DismissAndExitBindListener(this, dialog));
				dialog.messageView.setOnClickListener(new DismissAndBindPhoneListener(this, dialog));
			}
		} else {
			checked = true;
		}
		return checked;
	}

	void showAccountRetryDialog() {
		// A new dialog is built only when none exists or the last one is no longer showing, so
		// repeated failures do not stack dialogs.
		if (accountRetryDialog == null || !accountRetryDialog.isShowing()) {
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setMessage("获取账户信息失败，是否重试?");
			builder.setTitle("温馨提示");
			builder.setCancelable(false);
			builder.setNegativeButton("否", new CancelAccountRetryListener(this));
			builder.setPositiveButton("是", new RetryAccountInfoListener(this));
			accountRetryDialog = builder.create();
			accountRetryDialog.show();
		}
	}

	/**
	 * Its one button finishes the Activity and the dialog cannot be cancelled, so the user has to
	 * leave this screen.
	 */
	protected final void showBackDialog(String msg) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage(msg);
		builder.setTitle("温馨提示");
		builder.setCancelable(false);
		builder.setNegativeButton("返回",new FinishActivityOnClickListener(this));
		backErrorDialog = builder.create();
		backErrorDialog.show();
	}


	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		// resultCode is only logged; every branch decides from the session and mobile that
		// LocationInfo holds after the other screen returns.
		LogUtil.logDebug("onActivityResult", "requestCode:" + requestCode + "  resultCode:" + resultCode);
		if (requestCode == RequestCode_Login)
		{
		
				// After a login, user info is fetched only if a sessionId is now set; a cancelled
				// login does nothing.
				if(!StringUtils.isEmpty(LocationInfo.sessionId))
				{
					mUserPresnter.fetchUserInfo();
				}
		
		} else if (requestCode == RequestCode_webSeatMap_LoginLeying) {
		
			LogUtil.logError("onActivityResult", "RequestCode_webSeatMap_LoginLeying  UserAccount.sessionId:" + LocationInfo.sessionId);
			if (StringUtils.isEmpty(LocationInfo.sessionId)) {
				this.showLoginRequiredDialog();
			} else {
				// the user info answer then requests the web seat map again
				pendingRefresh = true;
				mUserPresnter.fetchUserInfo();
			}
		
		} else if (requestCode == RequestCode_webSeatMap_BindPhone) {
				LogUtil.logError("onActivityResult", "UserAccount.mobile:" + LocationInfo.boundMobile);
				
				if (StringUtils.isEmpty(LocationInfo.sessionId))
				{
					this.showLoginRequiredDialog();
				}
				else 
				{
					// Leaving the bind screen without a boundMobile closes this screen; with one, the
					// seat map for the current show is requested again.
					if(StringUtils.isEmpty(LocationInfo.boundMobile))
					{
						this.finish();
					}
					else
					{
						// Relies on cinemaMovieShow being set; the map for its showId is requested
						// and the network call is made again.
						mSeatPresnter.requestSeatMap(this.cinemaMovieShow.showId);
						mSeatPresnter.requestNetwork();
					}
				}
			}
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_control_purchase:
			// overridePendingTransition(0, 0) turns off the switch animation to the movie list.
			Intent intent = new Intent(this, HomeMoviesListActivity.class);
			startActivity(intent);
			overridePendingTransition(0, 0);	
			break;
			
		case R.id.title_icon_goback:
			onBackPressed();
			break;
		case R.id.count_4:
		case R.id.count_3:
		case R.id.count_2:
		case R.id.count_1:
			// Each slot layout's first child carries the SeatInfo tag that updateSeatInfo sets on
			// the seat TextView, and the seat is handed to seatSelector. Any exception, for
			// example a slot without that child, ends in a toast asking the user to reopen the
			// screen.
			try {
				int index = 0;
				LinearLayout linearLayout = (LinearLayout) v;
				View childAt = linearLayout.getChildAt(index);
				SeatInfo temp = (SeatInfo) childAt.getTag();
				seatSelector.selectSeat(temp);
				mySeatMapLayout.invalidate();
			} catch (Exception e) {
				e.printStackTrace();
				ToastUtil.showToast("选座异常请您重新进入");
			}	
			break; 
		default:
			break;
		}
	}
	
	/**
	 * 更新已选座位的文案区域，没有已选座位时隐藏座位标题
	 */
	private void updateSeatInfo() {
		// With no seats the title and the four slots are hidden, and the slot tags are cleared.
		if (selectedSeats.size() == 0) {
			// seat_list_layout stays visible in both branches; only the title and the four slots
			// change.
			seat_list_layout.setVisibility(View.VISIBLE);
			layout_seat_title.setVisibility(View.GONE);
			for (int i = 0; i < 4; i++) {
				textview_seats[i].setTag(null);
				textview_seats[i].setVisibility(View.GONE);
				((LinearLayout)(textview_seats[i].getParent())).setVisibility(View.GONE);
			}
		} else {
			seat_list_layout.setVisibility(View.VISIBLE);
			layout_seat_title.setVisibility(View.VISIBLE);

			int index = 0;
			// Slots are filled in list order, and at most four are shown. For example, with two
			// seats, slots 0 and 1 show row and number joined and carry the SeatInfo as tag, while
			// slots 2 and 3 are hidden. Each slot's parent layout is shown or hidden with it.
			for (int i = 0; i < 4; i++) {
				index = i;			
				if ( i < selectedSeats.size()) {
					SeatInfo seatName = selectedSeats.get(index);
					textview_seats[i].setVisibility(View.VISIBLE);
					((LinearLayout)(textview_seats[i].getParent())).setVisibility(View.VISIBLE);
					textview_seats[i].setText(seatName.getRow() + seatName.getNumber());
					textview_seats[i].setTag(seatName);					
				} else {
					textview_seats[i].setVisibility(View.GONE);
					try{
						((LinearLayout)(textview_seats[i].getParent())).setVisibility(View.GONE);
					}catch(Exception e){
						e.printStackTrace();
					}
				}
			}
		}
	}
}
