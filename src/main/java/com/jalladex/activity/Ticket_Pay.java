/*
 * Shows the payment screen for a seat order already priced by the parent seat-selection activity,
 * fills in the show, seat, price and fee details, and gives each payment button its own listener
 * object. onCreate reads the hall from the Intent, picks community-mode or normal prices and fee
 * rows, sets orderActive, and starts a CountdownRunnable thread with remainingSeconds of 600.
 * onResume refreshes the balance, applies a promotion price when SeatLockRequest.promotion has a
 * positive price, and reports whether the payment client is installed. Payment state changes reach
 * handleState, which starts MakePaymentThread with the URL held by PaymentRequest or
 * WapPaymentRequest, and closes the screen for states 20 and 13 after the parent has handled them.
 */
package com.jalladex.activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.text.ParseException;

import com.jalladex.R;
import com.jalladex.pay.PayHelper;
import com.jalladex.common.AppState;
import com.jalladex.model.AccountInfo;
import com.jalladex.model.HallInfo;
import com.jalladex.model.Seat;
import com.jalladex.model.SeatRow;
import com.jalladex.api.buyticket.PaymentRequest;
import com.jalladex.api.buyticket.SeatLockRequest;
import com.jalladex.api.buyticket.WapPaymentRequest;
import com.jalladex.util.NumberUtil;
import com.jalladex.util.ThemeColors;

public class Ticket_Pay extends SelectSeatActivity{
	String TAG = "Ticket_Pay";
	private TextView movieTitleText;//影片名称
	private TextView  balanceText;//账户余额
	private TextView priceLabelText;//票价
	private TextView  payAmountText;//支付金额
	private TextView  feeText;//服务费
	private Button unionPayButton;//银联卡支付
	private Button quickPayButton;
	private Button alipayButton;//快捷支付：支付宝
	private Button alipayWapButton;//快捷支付：支付宝网页支付
	private Button leyingPayButton;//乐影支付
	private Button cmbcButton;//快捷支付：招行一卡通
	private Button homeButton;//主页面
	private RelativeLayout ticketContentLayout;
	TextView operationTimeText;
	private RelativeLayout operationTimeLayout;
	private TextView alipayText;
	private TextView alipayWapText;
	private RelativeLayout unionPayLayout;//银联支付
	private PayHelper payHelper;
	
	private ProgressDialog progressDialog = null;
	
	private RelativeLayout leyingPayLayout;//乐影支付布局
	private RelativeLayout phoneNumberLayout;//手机号布局
	
	private RelativeLayout cmbcLayout;//招行布局
	private Typeface digitalTypeface;
	private TextView ticketMoneyText;
	//get turned on when check the running status of alipay client.
	boolean alipayInstalled;
	
	/**
	 * The three initial fields are combined in onCreate into remainingSeconds: 0 * 3600 + 10 * 60
	 * + 0 gives 600.
	 */
	int initialHours = 0;
	int initialMinutes = 10;
	int initialSeconds = 0;
	
	/**
	 * Seconds left on the order countdown, computed once in onCreate from the three initial
	 * fields.
	 */
	int remainingSeconds;
	
	/**
	 * True from onCreate until stopCountdown or onDestroy; while it is false, checkOrderAndPhone
	 * refuses payment and reports the order as expired.
	 */
	boolean orderActive = false;
	
	@Override   
    public void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		// Keeps the soft keyboard closed on entry, so the phone field does not open it by itself.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		setContentView(R.layout.ticket_pay_bank);
		Intent data = getIntent();
		// With no Intent the method returns at this point, so no views are bound, no listeners are
		// set, payHelper stays null and the countdown never starts.
		if(data != null){
			hall = (HallInfo) data.getSerializableExtra("selectHall");
			payHelper = new PayHelper(this);
		}else{
			return;
		}
		
		TextView payMethodTxt = (TextView) findViewById(R.id.tv_leyingpay);
		// Theme 0 takes one label string for the payment method; every other theme takes the
		// other.
		if (ThemeColors.themeId == 0) {
			payMethodTxt.setText(getString(R.string.leyingpay_leying));
		} else {
			payMethodTxt.setText(getString(R.string.leyingpay));
		}
		
		digitalTypeface = Typeface.createFromAsset(getAssets(), "fonts/DS-DIGII.TTF");
		
		ticketContentLayout = (RelativeLayout)findViewById(R.id.ticketContent);
		leyingPayLayout = (RelativeLayout)findViewById(R.id.leyingpay);
		phoneNumberLayout = (RelativeLayout)findViewById(R.id.ticket_phoneNumber);
		cmbcLayout = (RelativeLayout)findViewById(R.id.cmbc_pay);
		unionPayLayout = (RelativeLayout)findViewById(R.id.unionpay);
	  	operationTimeLayout = (RelativeLayout)findViewById(R.id.buy_operation_time);
	  	// The phone layout is visible in both modes, and community mode only hides
	  	// leyingPayLayout; in either mode AppState.hideBankPay hides both bank-card layouts
	  	// together.
	  	if(AppState.communityMode){
	  		phoneNumberLayout.setVisibility(View.VISIBLE);
	  		leyingPayLayout.setVisibility(View.GONE);
	  		if (AppState.hideBankPay) {
				cmbcLayout.setVisibility(View.GONE);
				unionPayLayout.setVisibility(View.GONE);
			} else {
				cmbcLayout.setVisibility(View.VISIBLE);
				unionPayLayout.setVisibility(View.VISIBLE);
			}
	  	}else{
	  		phoneNumberLayout.setVisibility(View.VISIBLE);
	  		leyingPayLayout.setVisibility(View.VISIBLE);
	  		if (AppState.hideBankPay) {
				cmbcLayout.setVisibility(View.GONE);
				unionPayLayout.setVisibility(View.GONE);
			} else {
				cmbcLayout.setVisibility(View.VISIBLE);
				unionPayLayout.setVisibility(View.VISIBLE);
			}
	  	}
		operationTimeText = (TextView)findViewById(R.id.text_buy_operation_time);
		balanceText=(TextView)findViewById(R.id.tv_left_money);
		alipayText=(TextView)findViewById(R.id.tv_ali02);
		alipayWapText=(TextView)findViewById(R.id.tv_ali04);
	  	priceLabelText=(TextView)findViewById(R.id.text_money);
		unionPayButton=(Button)findViewById(R.id.btn_unionpay);
		quickPayButton=(Button)findViewById(R.id.btn_quickpay);
		// The quick-pay button is always hidden here, although its listener is still attached
		// further down.
		quickPayButton.setVisibility(View.GONE);
		alipayButton=(Button)findViewById(R.id.btn_alipay);
		alipayWapButton=(Button)findViewById(R.id.btn_ali_wap);
	  	leyingPayButton=(Button)findViewById(R.id.btn_leying_pay);
		cmbcButton=(Button)findViewById(R.id.btn_cmbc);
		
		contactInput = (EditText)findViewById(R.id.tel_number);
		// The contact field is prefilled from Login.phoneNumber in community mode and from
		// AccountInfo.phone otherwise, and only when that value is non-empty.
		if(AppState.communityMode){
			if(NumberUtil.isNotEmpty(Login.phoneNumber)){
				contactInput.setText(Login.phoneNumber);
			}
		}else{
			if(NumberUtil.isNotEmpty(AccountInfo.phone)){
				contactInput.setText(AccountInfo.phone);
			}
		}
	  	movieTitleText = (TextView)findViewById(R.id.text_title_moiveName);
	  	// The title, cinema name and address views show the inherited promoCode, couponCode and
	  	// defaultTab values as they stand.
	  	movieTitleText.setText(promoCode);
	  	
	  	TextView tempView1 = (TextView)findViewById(R.id.text_cinemaName);
	  	tempView1.setText(couponCode);
		
		TextView tempView2 = (TextView)findViewById(R.id.text_cinemaAddress);
		tempView2.setText(defaultTab);
	  
		TextView tempView3 = (TextView) findViewById(R.id.text_movieDate);
		tempView3.setText(hall.getShowDate());
		
		TextView tempView8 = (TextView)findViewById(R.id.text_movieTime);
		tempView8.setText(hall.getShowTime());
		tempView8.setTypeface(digitalTypeface);
		
		TextView tempView5 = (TextView)findViewById(R.id.text_language);
		tempView5.setText(hall.getLanguage() + "/" + hall.getScreenType());
		
		TextView tempView9 = (TextView)findViewById(R.id.text_hall);
		tempView9.setText(hall.getHallName());
		
		ticketMoneyText = (TextView)findViewById(R.id.text_ticket_money);
		// Per-ticket price: community mode shows unusedPrice, otherwise the hall's price; onResume
		// may replace this with a promotion price.
		if (AppState.communityMode) {
			ticketMoneyText.setText("¥"+unusedPrice);
		} else {
			ticketMoneyText.setText("¥"+hall.getPrice());
		}

		TextView tempView10 = (TextView)findViewById(R.id.text_ticket_yuanjia);
		tempView10.setText("(原价¥"+hall.getOriginalPrice()+")");
		
		TextView tempView11 = (TextView)findViewById(R.id.tv_ticket_num);
		tempView11.setText(selectedSeats.size()+"张");//选择的座位数
		
		payAmountText =  (TextView)findViewById(R.id.tv_pay);//支付总金额
		String orderPriceStr ="";
		// The total is wapPrice in community mode and orderPrice otherwise; a promotion in
		// onResume overwrites orderPrice and this text.
		if(AppState.communityMode){
			orderPriceStr =   wapPrice+"";
		}else {
			orderPriceStr =   orderPrice+"";
		}
		payAmountText.setText("¥"+orderPriceStr);
		
		feeText = (TextView)findViewById(R.id.tv_fee);
		// The fee stays "0" when the relevant list is empty; otherwise it is read from the first
		// SeatRow only, from paymentSeats in community mode or orderSeats otherwise.
		String feeStr = "0";
		//获取服务费
		logDebug("", "SelectSeatActivity.PriceArray:"+SelectSeatActivity.orderSeats.size());
		if(AppState.communityMode){
			if(SelectSeatActivity.paymentSeats.size()>0){
				feeStr = ((SeatRow) SelectSeatActivity.paymentSeats.get(0)).getServiceFee();
			}
		}else{
			if(SelectSeatActivity.orderSeats.size()>0){
				feeStr = ((SeatRow) SelectSeatActivity.orderSeats.get(0)).getServiceFee();
			}
		}
		feeText.setText("(含服务费:"+feeStr+"元/张)");
		
		showSeats();
		
 		homeButton = (Button) findViewById(R.id.btn_toHomePage);
		homeButton.setOnClickListener(new HomeButtonListener(this));
		
		alipayButton.setOnClickListener(new AlipayButtonListener(this));
		
		alipayWapButton.setOnClickListener(new AlipayWapButtonListener(this));
		
		quickPayButton.setOnClickListener(new QuickPayButtonListener(this));//快捷支付注册监听

		leyingPayButton.setOnClickListener(new LeyingPayButtonListener(this));//乐影支付注册监听
		
		unionPayButton.setOnClickListener(new UnionPayButtonListener(this));//银联支付注册监听
		
		cmbcButton.setOnClickListener(new CmbcButtonListener(this));//招行一卡通支付注册监听
		
		// Themes 5 and 6 swap the time background and recolor several text views with
		// ThemeColors.textColor.
		if(ThemeColors.themeId == 5 ||
				ThemeColors.themeId == 6) {	
			operationTimeLayout.setBackgroundResource(R.drawable.chooseseathallinfo);
			tempView1.setTextColor(ThemeColors.textColor);
	    	movieTitleText.setTextColor(ThemeColors.textColor);
	    	tempView10.setTextColor(ThemeColors.textColor);
	    	feeText.setTextColor(ThemeColors.textColor);
	    	TextView tempView18 = (TextView)findViewById(R.id.text_info);
	    	tempView18.setTextColor(ThemeColors.textColor);
		}
		
		// orderActive must be set before the thread starts so the runnable sees a live order from
		// its first step.
		initialMinutes = 10;
		remainingSeconds = 
			initialHours * 3600 + initialMinutes * 60 + initialSeconds;
		orderActive = true;
		new Thread(new CountdownRunnable(this)).start();
  }//加载
	
	/**
	 * Fills six fixed seat views: the first min(count, 6) get seat names and the rest are blanked,
	 * so with two seats views 0 and 1 get names and views 2 to 5 become empty; seats past the
	 * sixth are not shown.
	 */
	private void showSeats() {
		TextView[] seatViews = {
			(TextView) findViewById(R.id.text_seat0),
			(TextView) findViewById(R.id.text_seat1),
			(TextView) findViewById(R.id.text_seat2),
			(TextView) findViewById(R.id.text_seat3),
			(TextView) findViewById(R.id.text_seat4),
			(TextView) findViewById(R.id.text_seat5),
		};
		
		final int numberOfSeats = selectedSeats.size();
		for (int i = 0; i < seatViews.length; ++i)
			if (i < numberOfSeats) {
				seatViews[i].setText(((Seat) selectedSeats.get(i)).getSeatName());
			} else {
				seatViews[i].setText("");
			}
	}
	
	/**
	 * Both handlers are built with this activity when the object is constructed, before onCreate
	 * runs.
	 */
	Handler refreshHandler = new CountdownHandler(this);
	Handler payHandler = new PayStateHandler(this);
	
  @Override
  public void onDestroy() {
    // Ends the order for the countdown and resets the static payUrl, so a URL from this order does
    // not stay in the shared field.
    orderActive = false;
    PaymentRequest.payUrl = "";
    super.onDestroy();
  }
	//处理支付状态
	@Override
	public final void handleState(){
		// States 20 and 13 mark the screen to close; 15 and 18 start a payment call with payUrl or
		// wapUrl respectively, but only when paymentType is 3 or 5; all other states only go to
		// the parent.
		int shouldFinish = 0;
	    if (state == 20)
	    	shouldFinish = 1;
	    else if (state == 13)
	    	shouldFinish = 1;
	    else if (state == 15){
	    	if (paymentType == 3)
	    		startRemoteCall(PaymentRequest.payUrl);
	    	else if (paymentType == 5)
	    		startRemoteCall(PaymentRequest.payUrl);

	    }else if (state == 18){
	    	if (paymentType == 3)
	    		startRemoteCall(WapPaymentRequest.wapUrl);
	    	else if (paymentType == 5)
	    		startRemoteCall(WapPaymentRequest.wapUrl);

	    }
	    super.handleState();
	    // Finishing happens after super.handleState, so the parent's handling of the same state
	    // runs first.
	    if (shouldFinish != 0) {
	    	AppState.clearActivityStack();
	    	finish();
	    }
	}
	@Override
	protected void onStop(){
		super.onStop();
	}
	
	/**
	 * Starts MakePaymentThread with the given URL; the toast only covers exceptions thrown while
	 * creating or starting the thread, not failures inside its run.
	 */
	private void startRemoteCall(String url)
	{
		try
		{
			MakePaymentThread thread = new MakePaymentThread(this, url);
			thread.start();
		}
		catch (Exception ex)
		{
			Toast.makeText(this, R.string.remote_call_failed, Toast.LENGTH_SHORT).show();
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		// Results without a pay_result extra are ignored. success, fail and cancel are matched
		// ignoring case, and any other value leaves the message empty; the dialog listener
		// receives the raw result string.
		if (data == null || !data.hasExtra("pay_result"))
			return;
		
		String result = data.getExtras().getString("pay_result");
		String resultMsg = "";

		if (result.equalsIgnoreCase("success"))
		{
			resultMsg = "支付成功！";
		}
		else if (result.equalsIgnoreCase("fail"))
		{
			resultMsg = "支付失败！";
		}
		else if (result.equalsIgnoreCase("cancel"))
			resultMsg = "用户取消了支付";
		
		AlertDialog.Builder resultAlertInfo = new AlertDialog.Builder(this);
		resultAlertInfo.setTitle("支付结果通知");
		resultAlertInfo.setMessage(resultMsg);
		resultAlertInfo.setInverseBackgroundForced(true);
		resultAlertInfo.setNegativeButton("确定", new PayResultDialogListener(this, result));
		resultAlertInfo.create().show();
	}
	
	@Override
	public void onResume(){
		super.onResume();
		// Both flags are cleared on each resume and recomputed below, so a client removed while
		// paused is reported as not installed.
		alipayInstalled = false; 
		refreshPending = false;
		balanceText.setText("账户余额：¥"+Double.valueOf(AccountInfo.balance));
		
		//获取是否有活动促销信息
		if(SeatLockRequest.promotion.getPrice()>0) {
			((TextView)findViewById(R.id.tv_promotion)).setVisibility(View.VISIBLE);
			TextView tvPromoDesc = ((TextView)findViewById(R.id.tv_promo_desc));
			tvPromoDesc.setVisibility(View.VISIBLE);
			tvPromoDesc.setText(SeatLockRequest.promotion.getDescription());
			SpannableString spannableString = new SpannableString("[活动] "+promoCode);
			ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.RED);
			spannableString.setSpan(colorSpan, 0, 4, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
			movieTitleText.setText(spannableString);
			
			priceLabelText.setText("活动价:");
			ticketMoneyText.setText(SeatLockRequest.promotion.getPrice()+"");
			priceLabelText.setTextColor(Color.RED);
			orderPrice = selectedSeats.size()*SeatLockRequest.promotion.getPrice();
			payAmountText.setText("¥"+orderPrice);
			feeText.setText("(含服务费:" + SeatLockRequest.promotion.getServiceFee() + "元/张)");
			ticketContentLayout.setClickable(true);
			ticketContentLayout.setOnClickListener(new PromotionClickListener(this));
		} else {
			ticketContentLayout.setClickable(false);
		}
		
		//判断支付宝是否安装
		boolean alipayInstall=payHelper.isInstalled();
		boolean installed = payHelper.isClientAvailable(this);
		if (installed) {
			alipayInstalled = true;
			alipayInstall=true;
		}
		if(alipayInstall==true){
			alipayText.setText(getString(R.string.alipay_describe)+"(已安装)");
		}else{
			alipayText.setText(getString(R.string.alipay_describe)+"(未安装)");
		}
		
		alipayWapText.setText(getString(R.string.alipay_wap_describe));
		
		// Inside the window checked by isNowBetween, on a Friday or Saturday both payment
		// descriptions are replaced with the offer text; a ParseException is printed and the
		// earlier texts stay.
		if(AppState.isNowBetween("2013-08-16 00:00:00","2013-08-30 00:00:00")){
			try {
				if(AppState.weekdayOf(AppState.currentDateTime()).equals("周五") || 
						AppState.weekdayOf(AppState.currentDateTime()).equals("周六")){
					
					alipayText.setText("周五周六幸运免单  8月16日-8月29日");
					alipayWapText.setText("周五周六幸运免单  8月16日-8月29日");
				}
			} catch (ParseException e) {
				e.printStackTrace();
			}	
		}

	}
	
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// The tracking event is sent after super.onBackPressed has started closing the screen.
		AppState.trackEvent(Ticket_Pay.this, "LYEventOrder", "LYEventOrderBack");
	}
	
	//校验订单是否过期及手机号码是否正确
	boolean checkOrderAndPhone() {
		boolean valid = false;
		if (!orderActive) {
			showMessage("您的订单已过期，请返回后重新提交订单。");
		} else if (contactInput.getText() != null && contactInput.getText().length() != 0) {
			if (contactInput.getText().length() > 1 && contactInput.getText().length() == 11
					&& contactInput.getText().charAt(0) == '1') {
				contactPhone = contactInput.getText().toString();
				valid = true;
			} else {
				showMessage("请填写正确的手机号！");
			}
		} else {
			contactPhone = "";
			valid = true;
		}
		return valid;
	}
	
	//跳转到充值页面
	void startRecharge() {
		// Opens Recharge_Pay on top of this screen without finishing it.
		Intent intent = new Intent();
		intent.setClass(this, Recharge_Pay.class);
		startActivity(intent);
	}
	
	/**
	 * After this, checkOrderAndPhone reports the order as expired.
	 */
	void stopCountdown() {
		orderActive = false;
	}
	
	 /**
	  * 关闭等待框 
	  */
		final void dismissProgressDialog() {
			 try{
				if(progressDialog!=null){
					progressDialog.dismiss();
					progressDialog=null;
				}
			 }catch (Exception ex) {
				ex.printStackTrace();
			}
		}
   
}
