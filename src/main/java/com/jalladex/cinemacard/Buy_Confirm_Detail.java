/*
 * Shows the confirmation screen for buying seats with a cinema card. onCreate fills the film,
 * cinema, hall, seat, ticket-type and card text from selection fields inherited from
 * CinemaCard_SelectSeatActivity and from the static CinemaConfig, CardDetails and CardInfo beans.
 * It also wires the recharge and confirm buttons to listener objects that receive this activity,
 * and starts a payment countdown thread. onResume refreshes the card balance whenever the screen
 * comes back to the front. When a CardRechargeOrder is held, its task result either ends the whole
 * session on expiry or opens Recharge_Confirm_Detail with the order id and amount.
 */
package com.jalladex.cinemacard;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalladex.R;
import com.jalladex.activity.Recharge_Pay;
import com.jalladex.common.AppState;
import com.jalladex.cinemacard.bean.CardDetails;
import com.jalladex.cinemacard.bean.CardInfo;
import com.jalladex.cinemacard.bean.CinemaCardHall;
import com.jalladex.cinemacard.bean.CinemaConfig;
import com.jalladex.cinemacard.bean.SeatTicket;
import com.jalladex.cinemacard.task.CardRechargeOrder;
import com.jalladex.model.Seat;
import com.jalladex.message.Messages;
import com.jalladex.theme.ThemeColors;

/**
 * 购票确认页面
 */
public class Buy_Confirm_Detail extends CinemaCard_SelectSeatActivity{
    /**
     * Hours, minutes and seconds are combined into remainingSeconds in onCreate, where minutes is
     * reset to 10, giving 0*3600 + 10*60 + 0 = 600 seconds.
     */
    int hours = 0;
    int minutes = 10;
    int seconds = 0;
    Handler timeHandler = new BuyConfirmCountdownHandler(this);
    ImageButton confirmButton;

    private Typeface digitFont;
    private Button rechargeButton;
    TextView operationTimeText;
    private TextView balanceText;
    /**
     * Static, so the pending flag and the two info strings are shared by every instance and
     * outlive this activity; onCreate sets payPending to true.
     */
    public static boolean payPending = false;
    int remainingSeconds;
    TextView confirmButtonText;
    private CardRechargeOrder payRequest;
    public static String selectedSeatsInfo;
    public static String selectedTicketsInfo;
    Handler payHandler = new BuyConfirmPayHandler(this);

    // 跳转到充值支付页面
    static void startRechargePay(Buy_Confirm_Detail detail) {
        Intent intent = new Intent();
        intent.setClass(detail, Recharge_Pay.class);
        detail.startActivity(intent);
    }

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// Runs after the default back handling and pairs with the addActivity call made when the
		// recharge confirmation is opened.
		AppState.removeActivity(this);
	}
	
    /**
     * Builds the seat line from each selected Seat's name followed by two spaces, so names A and B
     * give "A  B  " with a trailing gap; an empty selection leaves the view empty.
     */
    private void joinSeatIds() {
        int i;
        int l = selectedSeats.size();
        String s = "";
        for (i = 0; i < l; i++) {
        	Seat seat = (Seat) selectedSeats.get(i);
        	String seatId = seat.getSeatName();
            s += seatId+ "  ";
        }
        TextView seatText0 = (TextView) findViewById(R.id.text_seat0);
		seatText0.setText(s);
    }
    
    /**
     * Only ticket types with a non-zero count are listed, each as name, count and " 张" plus two
     * spaces, so name X with count 2 gives "X2 张  ".
     */
    private void joinSeatNames(){
    	int i;
    	String s = "";
    	for (i = 0; i < priceItems.size(); i++) {
        	SeatTicket seatTicket = (SeatTicket) priceItems.get(i);
        	if (seatTicket.getCount() != 0) {
        		String seatTicketName = seatTicket.getName();
        		int seatTicketCount = seatTicket.getCount();
        		String seatTicketPirceName = seatTicketName + seatTicketCount + " 张";
        		s += seatTicketPirceName + "  ";
        	}
        }
    	TextView textViewSeat = (TextView) findViewById(R.id.text_ticketType0);
        textViewSeat.setText(s);
    }
	
	@Override
	public final void handleTaskResult() {
		super.handleTaskResult();
		if (payRequest != null){
			if (payRequest.sessionExpired){
	        	showMessage(Messages.errorMessage);
	        	// On session expiry, all tracked activities are closed before the session handler
	        	// runs and this screen finishes.
	        	AppState.finishAllActivities();
	        	handleSessionExpired();
	            this.finish();
	        }else{
	        	Intent intent = new Intent(this, Recharge_Confirm_Detail.class);
	        	intent.putExtra("orderId", CardRechargeOrder.orderId);
	    		intent.putExtra("sum", payRequest.amount);
	        	startActivity(intent);
	        	// Clearing the request keeps a later task result from opening the confirmation
	        	// screen a second time; registering this activity lets AppState close it together
	        	// with the rest.
	        	payRequest = null;
	        	AppState.addActivity(this);
	        }
		}
	}
	
	@Override
	protected final void handleTaskFinished() {
		// The failure message is shown first, whichever request failed; session expiry then also
		// closes every tracked activity before the superclass handling.
		showFailureMessage(Messages.errorMessage);
		if(payRequest != null){
			if (payRequest.sessionExpired){
	        	showMessage(Messages.errorMessage);
	        	AppState.finishAllActivities();
	        	handleSessionExpired();
	            this.finish();
	        }
		}
		super.handleTaskFinished();
	}
	

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.cinemacard_buy_confirm_detail);
		if(getIntent() != null){
			digitFont = Typeface.createFromAsset(getAssets(), "fonts/DS-DIGII.TTF");
			hallInfo = (CinemaCardHall)getIntent().getSerializableExtra("selectHall");
			TextView filmNameText = (TextView) findViewById(R.id.text_title_moiveName);
			filmNameText.setText(filmName);
			
			TextView cinemaNameText = (TextView) findViewById(R.id.text_cinemaName);
            TextView cinemaAddressText = (TextView) findViewById(R.id.text_cinemaAddress);
            
            cinemaNameText.setText(cinemaName);
            cinemaAddressText.setText(CinemaConfig.cinemaAddress);
            
			TextView movieDateText = (TextView) findViewById(R.id.text_movieDate);
			TextView movieTimeText = (TextView) findViewById(R.id.text_movieTime);
			TextView languageText = (TextView) findViewById(R.id.text_language);			
			
            // Keeps the first 11 characters of the show time, which is the date plus the following
            // space when the value has the yyyy-MM-dd HH:mm:ss form parsed in ChangeCi_List; a
            // shorter string throws StringIndexOutOfBoundsException.
            movieDateText.setText(hallInfo.getShowTime().substring(0, 11));
            movieTimeText.setTypeface(digitFont);
            // Keeps hours and minutes, so a start time of "19:30:00" shows as "19:30".
            movieTimeText.setText(hallInfo.getStartTime().substring(0, 5));
            languageText.setText(language);
            
			TextView hallText = (TextView) findViewById(R.id.text_hall);
			hallText.setText(hallInfo.getHallName());
            
            
            TextView ticketMoneyText = (TextView) findViewById(R.id.text_ticket_money);
            // The inner parentheses group the two fees before string concatenation, so numeric
            // fees are summed: 2 and 1 show as 3, not 21.
            ticketMoneyText.setText("\u00A5" + paidAmount + "(服务费:" + ((CinemaConfig.serviceFee + CinemaConfig.handlingFee) ) + "元/张)");
            
            TextView ticket=(TextView)findViewById(R.id.text_ticket_yu_e_money);
            ticket.setText(selectedSeats.size()+"张");
            
            //影院主题色
            if(ThemeColors.themeType == 5 || ThemeColors.themeType == 6)
            {
            	  RelativeLayout layoutSelectHallPage = (RelativeLayout) findViewById(R.id.buy_operation_time);
            	  layoutSelectHallPage.setBackgroundResource(R.drawable.chooseseathallinfo); 
            	  cinemaNameText.setTextColor(ThemeColors.themeTextColor);
            	  hallText.setTextColor(ThemeColors.themeTextColor);
            	  ticketMoneyText.setTextColor(ThemeColors.themeTextColor);
            	  ticket.setTextColor(ThemeColors.themeTextColor);
            }
            
            joinSeatIds();
            joinSeatNames();
            
            rechargeButton = (Button) findViewById(R.id.btn_cinemacard_recharge);
            rechargeButton.setTextColor(ThemeColors.buttonTextColor);
            rechargeButton.setOnClickListener(new BuyConfirmRechargeListener(this));
            
            
            confirmButton = (ImageButton) findViewById(R.id.btn_buy_confirm);
            confirmButton.setOnClickListener(new BuyConfirmButtonListener(this));

            TextView cardNumberText = (TextView) findViewById(R.id.text_cinemaCard_number);
            TextView cardTypeText = (TextView) findViewById(R.id.text_cinemaCard_type);
            balanceText = (TextView) findViewById(R.id.text_cinemaCard_balance);

            cardNumberText.setText(CardDetails.cardNumber);
            cardTypeText.setText(CardDetails.cardType + "(" + CardDetails.cardTypeDetail + ")");
            
            // 判断是否可以充值
            rechargeButton = (Button) findViewById(R.id.btn_cinemacard_recharge);
            operationTimeText = (TextView) findViewById(R.id.text_buy_operation_time);
            confirmButtonText = (TextView) findViewById(R.id.text_btn_buy_confirm);

            // Both flags are compared as strings, so any value other than exactly "1" in either
            // one hides the recharge button.
            if (CinemaConfig.rechargeEnabled.equals("1") && CardInfo.rechargeAllowed.equals("1")) {
                rechargeButton.setVisibility(View.VISIBLE);
            } else {
                rechargeButton.setVisibility(View.GONE);
            }

            // 剩余支付时间
            minutes = 10;
            // Countdown start in seconds, 600 for the default ten minutes; the countdown thread is
            // started only after this value and payPending are set.
            remainingSeconds = hours * 3600 + minutes * 60 + seconds;
            payPending = true;
            new Thread(new BuyConfirmCountdownRunnable(this)).start();
		}else {
			finish();
		}
	}

	@Override
    public void onResume() {
		super.onResume();
		hideLoading();
        // Read on every resume, so a balance changed while another screen was in front is shown on
        // return.
        balanceText.setText(CardInfo.balance + "元");
	}
}
