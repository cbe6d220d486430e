/*
 * Shows one movie-ticket order. onCreate reads the order and the entry flags from the intent,
 * binds the views, starts either a detail request or a result query, and first draws the pending
 * state through showRefreshState. The static showSuccessState and showFailedState redraw the same
 * views for the issued and failed outcomes; each calls fillTicketInfo for the shared ticket fields
 * and showCardNumber for the card line. captureOrderBitmap works apart from the activity: it
 * inflates the detail layout off-screen, fills it from an order and renders it into a bitmap.
 * goBack uses the entry flags to decide where Back leads.
 */
package com.jalladex.activity.ticketpay;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.RelativeSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.b.a.b.f_2;
import com.google.a.c_2;
import com.jalladex.R;
import com.jalladex.activity.MapActiviy;
import com.jalladex.activity.base.HandlerActiviy;
import com.jalladex.activity.cinemas.CinemaMovieShowList;
import com.jalladex.activity.myaccount.MyAccountFirstPage;
import com.jalladex.activity.myaccount.MyAccountOrderList;
import com.jalladex.adapter.OrderAdapter;
import com.jalladex.model.Cinema;
import com.jalladex.model.OrderTickets;
import com.jalladex.utils.AppTheme;
import com.jalladex.utils.DateUtil;
import com.jalladex.utils.ImageOptions;
import com.jalladex.utils.LogUtil;
import com.jalladex.utils.MoneyFormatter;
import com.jalladex.utils.StringUtils;
import com.jalladex.utils.ToastUtils;
import com.jalladex.utils.request.OrderDetailRequest;
import com.jalladex.utils.request.OrderResultRequest;

import java.util.Hashtable;

/**
 * Handles taps for the back, service, map and cinema views through onClick; other listeners are
 * separate OrderDetails* classes that receive this activity.
 */
public class OrderDetails extends HandlerActiviy implements View.OnClickListener{
	OrderTickets orderInfo; //订单详情
	/**
	 * Set to true only as the last step of onCreate, after the first render and the network
	 * request have started.
	 */
	boolean created;
	String extraText = "";
	Cinema cinemaInfo;
	// 主布局
	private RelativeLayout rootLayout;
	// 电影院名
	private TextView cinemaNameView;
	// 影厅
	private TextView hallView;
	// 放映时间
	private TextView timeView;
	// 座位
	private TextView seatView;
	private TextView goodsInfoView;
	// 电影名称
	private TextView movieNameView;
	// 服务费
	private TextView feeView;
	private ImageView posterImage;
	// 支付卡号
	private TextView cardView;
	private ImageView tagImage;
	//订单状态
	TextView statusView;
	//出票提示
	TextView tipText;
	//序列号
	TextView serialNumberView;
	TextView codeView;
	RelativeLayout serialLayout;
	ImageView codeImage;
	//按钮组
	LinearLayout buttonLayout;
	Button actionButton;
	//热线部分
	private LinearLayout serviceLayout;
	private TextView phoneView;
	LinearLayout panel;
	TextView cinemaLabelView;
	TextView cinemaLinkView;
	TextView movieLabelView;
	/**
	 * fromDetails, fromAll and fromPay come from the intent extras "oderDetails", "oderAll" and
	 * "oderPay". They steer goBack, and fromDetails also chooses which request onCreate sends.
	 */
	boolean fromDetails = false;
	boolean fromAll = false;
	private boolean fromPay = false;
	private String serverToday = "";//服务器今天的日期
	private String servicePrice = "";//服务费
	//订单查询回调
	OrderResultRequest orderQuery = new OrderQueryCallback(this, this);
	//订单详情回调
	OrderDetailRequest detailsQuery = new OrderQueryResultCallback(this, this);

	// 订单详情生成图片
	public static Bitmap captureOrderBitmap(Activity activity, OrderTickets orderInfo) {

		// Renders an order into a standalone bitmap without touching the calling activity's views.
		// The result is as wide as the screen and as tall as the filled layout needs.
		LogUtil.logError("", "width:" + ToastUtils.getScreenWidth(activity));
		LogUtil.logError("", "height:" + ToastUtils.getScreenHeight(activity));
		LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View layoutView = inflater.inflate(R.layout.ticket_order_details, null);
		OrderDetailsViews views = new OrderDetailsViews();
		views.panel = (LinearLayout) layoutView.findViewById(R.id.panel);
		// Hiding the panel and the button layout leaves only the ticket information in the
		// captured image.
		views.panel.setVisibility(View.GONE);
		layoutView.findViewById(R.id.button_layout).setVisibility(View.GONE);
		layoutView.findViewById(R.id.button_layout);
		views.statusView = (TextView) layoutView.findViewById(R.id.orderState);
		views.cinemaNameView = (TextView) layoutView.findViewById(R.id.cinemaName);
		views.hallView = (TextView) layoutView.findViewById(R.id.hallIndex);
		views.timeView = (TextView) layoutView.findViewById(R.id.MovieTime);
		views.seatView = (TextView) layoutView.findViewById(R.id.MovieSeat);
		views.posterImage = (ImageView) layoutView.findViewById(R.id.MoviePoster);
		views.codeImage = (ImageView) layoutView.findViewById(R.id.barcode);
		views.tagImage = (ImageView)  layoutView.findViewById(R.id.tag);
		views.goodsInfoView = (TextView)layoutView.findViewById(R.id.goods_info);
		views.movieNameView = (TextView) layoutView.findViewById(R.id.movieName);
		views.feeView = (TextView)  layoutView.findViewById(R.id.freeNote);
		views.cardView = (TextView) layoutView.findViewById(R.id.orderNumber);
		views.serialLayout = (RelativeLayout)layoutView.findViewById(R.id.serial_number_layout);
		views.serialNumberView = (TextView)layoutView.findViewById(R.id.serial_number);
		views.codeView = (TextView)layoutView.findViewById(R.id.serial_number_code);

		// Status code 1 maps to success, 2 to failure and 3 to awaiting payment. An empty or
		// unknown code leaves the status text as the layout defines it.
		if(StringUtils.isNotEmpty(orderInfo.orderStatus)){
			if (orderInfo.orderStatus.equals("1")) {//1：交易成功 2：交易失败 3：待支付
				views.statusView.setText("购票成功");
			} else if (orderInfo.orderStatus.equals("2")) {
				views.statusView.setText("购票失败");
			} else if (orderInfo.orderStatus.equals("3")) {
				views.statusView.setText("待支付");
			}
		}
		views.cinemaNameView.setText(orderInfo.cinemaName);
		// The hall line repeats the cinema name before the hall name, separated by two spaces.
		views.hallView.setText(orderInfo.cinemaName + "  " + orderInfo.hallName);
		views.timeView.setText(orderInfo.startDate + "  " + orderInfo.startTime);
		views.seatView.setText(orderInfo.seatInfo);
		
		f_2.a().a(orderInfo.movieImgUrl, views.posterImage, ImageOptions.defaultOptions);
		views.posterImage.setScaleType(ImageView.ScaleType.FIT_XY);
		views.goodsInfoView.setVisibility(View.VISIBLE);
		
		views.movieNameView.setText( orderInfo.movieName);
		
		// The ad tag takes priority over the member tag: an order with both flags set to "1" shows
		// only the ad tag. Both flags must be non-null, because equals is called on them.
		if (orderInfo.adFlag.equals("1")) {
			views.tagImage.setVisibility(View.VISIBLE);
			views.tagImage.setImageResource(R.drawable.ticket_order_ad_tag);
		} else if (orderInfo.memberFlag.equals("1")) {
			views.tagImage.setVisibility(View.VISIBLE);
			views.tagImage.setImageResource(R.drawable.ticket_order_member_tag);
		} else
			views.tagImage.setVisibility(View.GONE);

		views.feeView.setText("(含手续费" + MoneyFormatter.format(orderInfo.totalFee) + "元)");
		// The captured image never shows the payment card number.
		views.cardView.setText("");
		LogUtil.logError("show_serial_number", orderInfo.showSerialNumber + "");
		// The QR image here comes from the local createQrCode at 100x100 pixels. FIT_XY stretches
		// it to fill the image view. If encoding throws, the exception is printed and codeImage
		// keeps its layout image.
		if (orderInfo.showSerialNumber) {
			views.serialLayout.setVisibility(View.VISIBLE);
			views.serialNumberView.setText("取票序列号:" + orderInfo.serialNumber1);
			views.codeView.setText("验证码:" + orderInfo.serialNumber2);
			Bitmap bitmapCode = null;
			try {
				if (StringUtils.isNotEmpty(orderInfo.serialNumber1 + orderInfo.serialNumber2))
					bitmapCode = createQrCode(orderInfo.serialNumber1 + orderInfo.serialNumber2);
			} catch (Exception e) {
				e.printStackTrace();
			}
			LogUtil.logError("bitmapCode", String.valueOf(bitmapCode));
			if (bitmapCode != null) {
				LogUtil.logDebug("", "bitmapCode != null");
				views.codeImage.setImageBitmap(bitmapCode);
				views.codeImage.setScaleType(ImageView.ScaleType.FIT_XY);
			}
		} else {
			LogUtil.logError("show_serial_number", "false==========");
			views.serialLayout.setVisibility(View.GONE);
		}
		LogUtil.logError("show_serial_number", "goods_info=" + orderInfo.goodsInfo);
		// goodsInfoView was made visible above; it is removed again only when there is no goods
		// text.
		if (StringUtils.isEmpty(orderInfo.goodsInfo)) 
		{
			views.goodsInfoView.setVisibility(View.GONE);
		}

		layoutView.setDrawingCacheEnabled(true);
		// The width is forced to the screen width. An UNSPECIFIED height lets the layout grow as
		// tall as its content, so no part of the ticket is cut off.
		layoutView.measure(View.MeasureSpec.makeMeasureSpec(ToastUtils.getScreenWidth(activity), View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(LinearLayout.LayoutParams.WRAP_CONTENT, View.MeasureSpec.UNSPECIFIED));
		LogUtil.logError("savebitmap", "getMeasuredWidth=" + layoutView.getMeasuredWidth() + " getMeasuredHeight="
				+ layoutView.getMeasuredHeight());
		// The inflated view is never attached to a window, so it must be laid out by hand before
		// it can be drawn.
		layoutView.layout(0, 0, layoutView.getMeasuredWidth(), layoutView.getMeasuredHeight());

		// The bitmap uses the same screen width as the measure pass, so the drawn layout fills it
		// exactly from left to right.
		Bitmap bitmap = Bitmap.createBitmap(ToastUtils.getScreenWidth(activity), layoutView.getMeasuredHeight(),
				Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		layoutView.draw(canvas);

		return bitmap;
	}

	/**
	 * Opened from the full list or from a details screen, Back just closes this screen. Opened
	 * after payment, it goes to the order list. Otherwise it goes to the account first page.
	 * overridePendingTransition(0, 0) removes the switch animation in both of those cases.
	 */
	private void goBack() {
		if (fromAll || fromDetails) {
			finish();
		}
		else 
		{	
			if(fromPay){
				Intent intent0 = new Intent(this, MyAccountOrderList.class);
				startActivity(intent0);
				overridePendingTransition(0, 0);
				finish();
			}else{
				Intent intent = new Intent(OrderDetails.this, MyAccountFirstPage.class);
				startActivity(intent);
				overridePendingTransition(0, 0);
				finish();
			}
		}
	}

	/**
	 * Static hook for listener classes; the false argument is passed through unchanged to
	 * showServiceDialog.
	 */
	static void callServicePhone(OrderDetails details, String phone) {
		details.showServiceDialog(phone, false);
	}

	/**
	 * Fills the ticket fields shared by the pending, success and failure states. showSuccessState,
	 * showFailedState and showRefreshState call it before setting their own status text.
	 */
	final void fillTicketInfo() {

		cinemaNameView.setText(orderInfo.cinemaName);
		hallView.setText(orderInfo.cinemaName + " " + orderInfo.hallName);
		// When the server date was passed in, the time reads as: date, a relative day name
		// computed against serverToday, the Chinese weekday in parentheses, then the start time.
		// Without serverToday, the order's own week field is used in place of the relative name
		// and weekday.
		if(StringUtils.isNotEmpty(serverToday)){
			timeView.setText(orderInfo.startDate + " " + DateUtil.getRelativeDayName(orderInfo.startDate,serverToday) + "("+DateUtil.getChineseWeekDay(orderInfo.startDate, "yyyy-MM-dd")+") " + orderInfo.startTime);
		}else{
			timeView.setText(orderInfo.startDate +" " + orderInfo.week + " " + orderInfo.startTime);
		}
		seatView.setText(orderInfo.seatInfo);
		f_2.a().a(orderInfo.movieImgUrl, posterImage, ImageOptions.defaultOptions);
		movieNameView.setText(orderInfo.movieName);
		LogUtil.logError("setBuyTicketInfo", "service_price = " +orderInfo.servicePrice+" seat_info = "+orderInfo.seatInfo);
		feeView.setText("(含手续费" + MoneyFormatter.format(orderInfo.totalFee) + "元)");
		try {
			// With a servicePrice of "2.5", the text becomes the handling-fee part followed by
			// ";含服务费2.5元". A value of "0" parses to zero and keeps the shorter text. A non-numeric
			// value throws NumberFormatException, which is caught, so the handling-fee text set
			// just above stays.
			if(StringUtils.isNotEmpty(servicePrice) && Float.valueOf(servicePrice) != 0){//如果有服务费加上
				feeView.setText("(含手续费" + MoneyFormatter.format(orderInfo.totalFee) + "元" + ";含服务费"+servicePrice + "元"+")");
			}
		} catch (NumberFormatException e) {
			e.printStackTrace();
		}
			// The raw card number set here is replaced by showCardNumber, which adds the prefix or
			// hides the view.
			cardView.setText(orderInfo.cardNum);
	}

	// 名称后加上可点击的路线链接
	static void showRouteLink(OrderDetails details, OrderTickets orderInfo) {
		String text = orderInfo.cinemaName + " [路线]";
		SpannableString string = new SpannableString(text);
		OrderDetailsRouteSpan routeSpan = new OrderDetailsRouteSpan(details);
		// For a cinema name of length 3, the text has 8 characters: the smaller size and the route
		// span cover indices 3 to 8, including the leading space. The name span covers indices 0
		// to 3.
		string.setSpan(new RelativeSizeSpan(0.9f), orderInfo.cinemaName.length(), text.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
		string.setSpan(routeSpan, orderInfo.cinemaName.length(), text.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
		string.setSpan(new OrderDetailsNameSpan(details), 0, orderInfo.cinemaName.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
		// LinkMovementMethod is what passes taps on the TextView to the clickable spans; without
		// it, neither span reacts.
		details.cinemaLinkView.setMovementMethod(LinkMovementMethod.getInstance());
		details.cinemaLinkView.setText(string);
	}

	/**
	 * This is the pending state, drawn by onCreate before any reply arrives. The single action
	 * button becomes a refresh button, and the serial and QR area stays hidden.
	 */
	final void showRefreshState() {
		fillTicketInfo();
		StringUtils.isEmpty(orderInfo.extraInfo);
		statusView.setText(getString(R.string.ticket_state_pending));
		tipText.setText("预计 1-10 分钟内出票，若影院售票系统异常导致出票失败 ，系统将自动退款给您！");
		serialLayout.setVisibility(View.GONE);
		buttonLayout.setVisibility(View.VISIBLE);
		actionButton.setText("刷新订单");
		actionButton.setOnClickListener(new OrderDetailsToggleClickListener(this));
		showCardNumber();
	}

	/**
	 * Shows "支付卡号:" plus the card number when one is present; otherwise the card line is removed
	 * from the layout.
	 */
	final void showCardNumber() {
		if (StringUtils.isNotEmpty(orderInfo.cardNum)) {
			cardView.setVisibility(View.VISIBLE);
			cardView.setText("支付卡号:" + orderInfo.cardNum);
			if (orderInfo.showSerialNumber) {

			}
		} else {
			cardView.setVisibility(View.GONE);
		}
	}

	/**
	 * Requests a 100x100 matrix from c_2 with a utf-8 hint, then copies it into pixels. Matrix
	 * field a is the width and field b is the height.
	 */
	private static Bitmap createQrCode(String string) throws com.google.a.e {
		com.google.a.a.b_2 matrix = null;
		final com.google.a.b_2 HINT_TYPE = com.google.a.b_2.b;
		Hashtable<com.google.a.b_2, String> hints = new Hashtable<com.google.a.b_2, String>();
		hints.put(HINT_TYPE, "utf-8");
		int width = 100;
		int height = 100;
		matrix = new c_2().a(string, com.google.a.a_2.a, width, height, hints);
		int w = matrix.a;
		int h = matrix.b;
		// A new int array is all zeros, which is fully transparent in ARGB_8888. Only set cells
		// are written, as opaque black, so the background shows through every other pixel.
		int[] pixels = new int[w * h];
		for (int y = 0; y < h; y++) {
			for (int x = 0; x < w; x++) {
				if (matrix.a(x, y)) {
					pixels[y * w + x] = 0xff000000;
				}
			}
		}
		Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		bitmap.setPixels(pixels, 0, w, 0, 0, w, h);
		return bitmap;
	}

	// 出票成功
	static void showSuccessState(OrderDetails details) {
		// The success state sets the action button to save to the album, through
		// OrderDetailsSaveClickListener.
		details.buttonLayout.setVisibility(View.VISIBLE);
		details.actionButton.setText("保存到相册");
		details.actionButton.setOnClickListener(new OrderDetailsSaveClickListener(details));
		details.fillTicketInfo();
		details.statusView.setText(details.getString(2131361991));
		details.tipText.setText("运营商偶发短信丢失情况，若3分钟内未收到短信请拨打客服电话");
		// The serial texts here come from format strings in the resources. The QR code is built by
		// OrderAdapter.createQrBitmap at 600x600 from both serial parts joined together. Any
		// exception leaves codeImage unchanged.
		if (details.orderInfo.showSerialNumber) {
			details.serialLayout.setVisibility(View.VISIBLE);
			String serialText = String.format(details.getResources().getString(2131361911), details.orderInfo.serialNumber1);
			details.serialNumberView.setText(serialText);
			String codeText = String.format(details.getResources().getString(2131361912), details.orderInfo.serialNumber2);
			details.codeView.setText(codeText);
			Bitmap bitmapCode = null;
			try {
				if (StringUtils.isNotEmpty(details.orderInfo.serialNumber1 + details.orderInfo.serialNumber2))
					bitmapCode = OrderAdapter.createQrBitmap(details.orderInfo.serialNumber1 + details.orderInfo.serialNumber2, 600, 600);
			} catch (Exception e) {
				e.printStackTrace();
			}
			if (bitmapCode != null) {
				LogUtil.logDebug("", "bitmapCode != null");
				details.codeImage.setImageBitmap(bitmapCode);
				details.codeImage.setScaleType(ImageView.ScaleType.FIT_XY);
			}
		} else {
			details.serialLayout.setVisibility(View.GONE);
		}
		details.showCardNumber();
	}

	// 出票失败
	static void showFailedState(OrderDetails details) {
		details.fillTicketInfo();
		details.statusView.setText(details.getString(2131361989));
		details.tipText.setText("影院售票系统异常，系统将自动退款给您！");
		details.serialLayout.setVisibility(View.GONE);
		// The failure state offers no action, so the whole button row is removed.
		details.buttonLayout.setVisibility(View.GONE);
		details.showCardNumber();
	}

	@Override
	public void onBackPressed() {
		goBack();
	}

	/**
	 * The gotoCinemaPage case has no break, so both it and the next id open CinemaMovieShowList
	 * with the cinema id and the inherited state value.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			goBack();
			break;
		case R.id.callService:
			// The service dialog receives AppTheme.themeName as its number, the same value shown
			// in phoneView.
			showServiceDialog(AppTheme.themeName, false);
			break;
		case R.id.map:
			// The notice and parking texts are cleared on the shared cinemaInfo before it is put
			// in the map intent. This change stays on the object for any later use in this
			// activity.
			cinemaInfo.noticeInfo = "";
			cinemaInfo.parkingInfo = "";
			Intent mapintent = new Intent(this, MapActiviy.class);
			mapintent.putExtra("OneCinema", cinemaInfo);
			mapintent.putExtra("OrderForm", state);
			mapintent.putExtra("orderDetails", true);
			startActivity(mapintent);
			break;
		case R.id.gotoCinemaPage:
			//go to cinema page
		case 2131166046:
			Intent intent = new Intent(this, CinemaMovieShowList.class);
			intent.putExtra("cinemaId", cinemaInfo.id);
			intent.putExtra("OrderForm", state);
			startActivity(intent);
			break;
		default:
			break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ticket_order_activity);
		// Every later step of onCreate reads orderInfo's fields, so the activity expects the
		// OrderTickets extra. servicePrice is copied once here and read by fillTicketInfo.
		if(getIntent().hasExtra("OrderTickets")){
			orderInfo = (OrderTickets)getIntent().getSerializableExtra("OrderTickets");
			if(orderInfo != null){
				servicePrice = orderInfo.servicePrice;
			}
		}
		if(getIntent().hasExtra("oderDetails"))
		{
			fromDetails = getIntent().getBooleanExtra("oderDetails", false);
		}
		
		if(getIntent().hasExtra("oderAll"))
			fromAll = getIntent().getBooleanExtra("oderAll", false);
		
		if(getIntent().hasExtra("oderPay")){
			fromPay = getIntent().getBooleanExtra("oderPay",false);
		}
		if(getIntent().hasExtra("server_today")){
			serverToday = getIntent().getStringExtra("server_today");
		}
		showMessageText("购票详情");
		rootLayout = (RelativeLayout) findViewById(R.id.OrderDetials);
		// cinemaInfo starts as an empty Cinema; the map and cinema-page actions read its fields.
		cinemaInfo = new Cinema();
		findViewById(R.id.title).setVisibility(View.VISIBLE);
		panel = (LinearLayout) findViewById(R.id.panel);
		cinemaLabelView = (TextView) findViewById(2131165996);
		cinemaLinkView = (TextView) findViewById(R.id.gotoCinemaPage);
		movieLabelView = (TextView) findViewById(2131166046);
		phoneView = (TextView) findViewById(R.id.callService);
		statusView = (TextView) findViewById(R.id.orderState);
		tipText = (TextView) findViewById(R.id.ticketTip);
		serialLayout = (RelativeLayout) findViewById(R.id.serial_number_layout);
		serialNumberView = (TextView) findViewById(R.id.serial_number);
		codeView = (TextView) findViewById(R.id.serial_number_code);
		codeImage = (ImageView) findViewById(R.id.barcode);
		tagImage = (ImageView) findViewById(R.id.tag);
		cinemaNameView = (TextView) findViewById(R.id.cinemaName);
		hallView = (TextView) findViewById(R.id.hallIndex);
		timeView = (TextView) findViewById(R.id.MovieTime);
		seatView = (TextView) findViewById(R.id.MovieSeat);
		goodsInfoView = (TextView) findViewById(R.id.goods_info);
		posterImage = (ImageView) findViewById(R.id.MoviePoster);
		if(StringUtils.isNotEmpty(orderInfo.goodsInfo)){
			goodsInfoView.setVisibility(View.VISIBLE);
			goodsInfoView.setOnClickListener(new OrderDetailsActionClickListener(this));
		}else{
			// INVISIBLE, unlike GONE, keeps the goods view's space in the layout. Only a non-empty
			// goods text gets the click listener.
			goodsInfoView.setVisibility(View.INVISIBLE);
		}
		if (orderInfo.adFlag.equals("1")) {
			tagImage.setVisibility(View.VISIBLE);
			tagImage.setImageResource(R.drawable.ticket_order_ad_tag);
		} else if (orderInfo.memberFlag.equals("1")) {
			tagImage.setVisibility(View.VISIBLE);
			tagImage.setImageResource(R.drawable.ticket_order_member_tag);
		} else {
			tagImage.setVisibility(View.GONE);
		}
		movieNameView = (TextView) findViewById(R.id.movieName);
		feeView = (TextView) findViewById(R.id.freeNote);
		cardView = (TextView) findViewById(R.id.orderNumber);
		buttonLayout = (LinearLayout) findViewById(R.id.button_layout);
		actionButton = (Button) findViewById(R.id.button_default);
		serviceLayout = (LinearLayout) findViewById(2131165713);
		
		//设置电话
		if(AppTheme.themeName.length()==10){
			String phone = AppTheme.themeName.substring(0,3) + "-" + AppTheme.themeName.substring(3, 6) + "-" + AppTheme.themeName.substring(6,10); 
			phoneView.setText("星光票务客户电话: " + phone);
		}else
			phoneView.setText("星光票务客户电话: " + AppTheme.themeName);
		
		//热线按钮监听
		serviceLayout.setOnClickListener(new OrderDetailsItemClickListener(this));
		
		LogUtil.logError("orderdetails", "num = "+orderInfo.orderNum +" cinema_id = "+orderInfo.cinemaId);
		LogUtil.logError("orderdetails", "service_price = " +orderInfo.servicePrice);
		// A details entry requests the full order detail. Every other entry queries the ticket
		// result with the order number, the literal type "ticket" and the cinema id.
		if(fromDetails)//显示详情的
			detailsQuery.requestOrderDetail(orderInfo.orderNum);
		else{//刷新订单的
			orderQuery.queryOrderResult(orderInfo.orderNum, "ticket",orderInfo.cinemaId);
		}
		// The pending view is drawn right after the request is sent.
		showRefreshState();
		created = true;
	}

	@Override
	public void onResume() {
		super.onResume();
	}
}
