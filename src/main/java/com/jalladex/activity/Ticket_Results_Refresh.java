/*
 * Shows the result of a ticket purchase for the order kept in the inherited seat-selection state:
 * show details, seats, ticket types, balance and the static orderState text. In refreshMode
 * onCreate sets polling with a budget of 100 and starts a ResultsPollingRunnable thread; otherwise
 * it sends message 0 to refreshHandler. handleState opens Ticket_Code when buySucceeded is set for
 * state 16 or 19, opens QuickBuyFail for state 19 when QuickBuyRequest.failed is set, and finishes
 * for 13 and 20; in the other handled cases it rewrites the state text and sets polling again.
 */
package com.jalladex.activity;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.jalladex.R;
import com.jalladex.model.AccountInfo;
import com.jalladex.model.Seat;
import com.jalladex.model.SeatRow;
import com.jalladex.common.AppState;
import com.jalladex.model.HallInfo;
import com.jalladex.api.buyticket.QuickBuyRequest;
import com.jalladex.api.Messages;
import com.jalladex.util.ThemeColors;

public class Ticket_Results_Refresh extends SelectSeatActivity {
  /**
   * Static, so its value carries across instances; shown in onCreate and again after each handled
   * state.
   */
  public static String orderState = "";
  /**
   * Static success flag that is cleared as soon as it is acted on, so a later instance does not
   * open Ticket_Code again.
   */
  public static boolean buySucceeded = false;
  
  /**
   * Selects the button label and whether polling starts or a single message 0 is sent.
   */
  public static boolean refreshMode = true;
  
  private ImageButton refreshButton;
  private TextView servicePhoneLabel;
  private TextView servicePhoneNumber;
  
  private Typeface digitalTypeface;
  
  boolean refreshing = false;
  boolean polling = false;
  /**
   * Polling budget, set to 100 each time polling is turned on.
   */
  int pollCount = 0;
  
  TextView actionText;
  
  public Handler refreshHandler = new ResultsRefreshHandler(this);
  
  void stopPolling() {
	  polling = false;
  }
  
  /**
   * Same six-view seat fill as the payment screen: the first min(count, 6) views get names and the
   * rest are blanked.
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
   * With requiredTicketCount nonzero, each orderSeats row with a nonzero count is written as type
   * name plus count plus "张" into the next free view, so counts [2, 0, 1] fill views 0 and 1 and
   * blank views 2 and 3; reading stops at row index 4. With it zero, orderSeats must hold a row,
   * since its first type name is paired with the selected seat count.
   */
  private void showTicketTypes() {
      TextView[] ticketTypeViews = {
    		  (TextView)findViewById(R.id.text_ticketType0),
    		  (TextView)findViewById(R.id.text_ticketType1),
    		  (TextView)findViewById(R.id.text_ticketType2),
    		  (TextView)findViewById(R.id.text_ticketType3)
      };
      
      int index = 0;
      
      if (requiredTicketCount != 0) {
	      final int priceDetailCount = SelectSeatActivity.orderSeats.size();
		  for (int i = 0; i < priceDetailCount; ++i) {
			  final SeatRow row = (SeatRow) SelectSeatActivity.orderSeats.get(i);
			  if (row.getCount() == 0)
				  continue;
			  
			  if (i >= ticketTypeViews.length)
				  break;
			  final String rowText = String.valueOf(row.getTypeName()) + row.getCount() + "张"; 
			  ticketTypeViews[index++].setText(rowText);
		  }
		  
		  while (index < ticketTypeViews.length)
			  ticketTypeViews[index++].setText("");
      } else {
    	  final SeatRow firstRow = (SeatRow) SelectSeatActivity.orderSeats.get(0);
    	  final String rowText = String.valueOf(firstRow.getTypeName()) + selectedSeats.size() + "张"; 
    	  ticketTypeViews[0].setText(rowText);
    	  ticketTypeViews[1].setText("");
        ticketTypeViews[2].setText("");
        ticketTypeViews[3].setText("");
      }
  }

  @Override
  protected final void onFinishState() {
	  super.onFinishState();
	  showMessage(Messages.statusMessage);
	  if(state == 20 || state == 13){
		  AppState.clearActivityStack();
		  finish();
	  }
	  state = -1;
  }

  @Override
  public void onBackPressed()
  {
    if (AppState.communityMode) {
      loadUserInfo();
    } else
      loadSeatStatus();
  }

  @Override 
  public void onCreate(Bundle savedInstanceState)
  {
	  super.onCreate(savedInstanceState);
  
	  setContentView(R.layout.ticket_results_refresh);
	  Intent data = getIntent();
	  hall = (HallInfo)data.getSerializableExtra("selectHall");  
  
    digitalTypeface = Typeface.createFromAsset(getAssets(), "fonts/DS-DIGII.TTF");
    
    servicePhoneLabel = (TextView)findViewById(R.id.text_kefudianhua0);
    servicePhoneNumber = (TextView)findViewById(R.id.text_kefudianhua1);
    
    // Theme 0 uses the string resource number, theme 2 a fixed number, other themes
    // AppState.servicePhone; when that is null or empty, both label and number are blanked.
    if (ThemeColors.themeId == 0) {
		servicePhoneLabel.setText(getString(R.string.serverphonenum));
		servicePhoneNumber.setText((String)getResources().getText(R.string.services_phone_leying));
	} else if (ThemeColors.themeId == 2) {
      servicePhoneLabel.setText(getString(R.string.serverphonenum));						    	
      servicePhoneNumber.setText("4000000000");
	} else if (AppState.servicePhone == null || AppState.servicePhone.length() <= 0) {
		servicePhoneLabel.setText("");
		servicePhoneNumber.setText("");
    } else {
		servicePhoneLabel.setText(getString(R.string.serverphonenum));
		servicePhoneNumber.setText(AppState.servicePhone);
	}
    
    if(ThemeColors.themeId == 5 ||
			ThemeColors.themeId == 6) {
    	servicePhoneNumber.setTextColor(ThemeColors.textColor);
	}
	
	TextView tempView1 = (TextView)findViewById(R.id.text_title_moiveName);
	tempView1.setText(promoCode);
	
	tempView1 = (TextView)findViewById(R.id.text_cinemaName);
	tempView1.setText(couponCode);
	
	tempView1 = (TextView)findViewById(R.id.text_cinemaAddress);
	tempView1.setText(defaultTab);
  
	tempView1 = (TextView) findViewById(R.id.text_movieDate);
	tempView1.setText(hall.getShowDate());
	
	tempView1 = (TextView)findViewById(R.id.text_movieTime);
	tempView1.setText(hall.getShowTime());
	tempView1.setTypeface(digitalTypeface);
	
	tempView1 = (TextView)findViewById(R.id.text_language);
	tempView1.setText(hall.getLanguage() + "/" + hall.getScreenType());
	
	tempView1 = (TextView)findViewById(R.id.text_hall);
	tempView1.setText(hall.getHallName());
	
	String orderPriceStr ="";
	if(AppState.communityMode){
		orderPriceStr = wapPrice+"";
	}else{
		orderPriceStr = orderPrice+"";
	}
	tempView1=(TextView)findViewById(R.id.text_ticket_money);
	tempView1.setText("¥"+orderPriceStr);
	
	TextView tempView2 = (TextView) findViewById(R.id.text_ticket_yu_e_money);
	// Community mode hides the balance label and leaves the value view unset.
	if(AppState.communityMode){
		TextView tempView3 = (TextView) findViewById(R.id.text_yu_e);
		tempView3.setVisibility(View.GONE);
	}else{
		tempView2.setText("¥"+Double.valueOf(AccountInfo.balance));
	}
	
	if(ThemeColors.themeId == 5 ||
			ThemeColors.themeId == 6) {	
		tempView1 = (TextView)findViewById(R.id.text_cinemaName);
		tempView1.setTextColor(ThemeColors.textColor);
		tempView1 = (TextView)findViewById(R.id.text_hall);
    	tempView1.setTextColor(ThemeColors.textColor);
    	tempView1 = (TextView) findViewById(R.id.text_ticket_money);
    	tempView1.setTextColor(ThemeColors.textColor);
	}
    
    this.showSeats();
    this.showTicketTypes();
    
    TextView stateView = (TextView)findViewById(R.id.text_ticketOrderState);
    stateView.setText(orderState);
    
    if(ThemeColors.themeId == 5 ||
			ThemeColors.themeId == 6) {
    	stateView.setTextColor(ThemeColors.textColor);	
    }
    
    actionText = (TextView)findViewById(R.id.text_btn_payfor);
    if (refreshMode)
	    actionText.setText("刷新购票结果");
    else
	    actionText.setText("返      回");
    
    //刷新结果。
    refreshButton = (ImageButton)findViewById(R.id.btn_refresh);
    refreshButton.setOnClickListener(new RefreshButtonListener(this));
    
    // Polling mode sets all three flags before starting the thread; otherwise the flags are
    // cleared and message 0 is queued for refreshHandler on the main thread.
    if (refreshMode) {
    	polling = true;
    	pollCount = 100;
      refreshing = true;
      new Thread(new ResultsPollingRunnable(this)).start();
    } else {
        refreshing = false;
        polling = false;
        Message msg = new Message();
        msg.what = 0;
        refreshHandler.sendMessage(msg);
    }
  }

  @Override
  public final void handleState()
  {
    // Unlisted states return without touching the screen; only cases 16 and 19 that do not finish
    // reach the code after the switch.
    switch (state)
  	{
  		default:
  			return;
  		case 16:
  			// state is reset first so a repeated call does not handle the same result again.
  			state = -1;
  			hideLoading();
  			
  	      // The notice is shown only when the status request carries one, and the pending-notice
  	      // flag is cleared with it.
  	      if (paymentStatusRequest.hasNotice) {
  	    	  showMessage(Messages.statusMessage);
  	    	  AppState.noticePending = false;
  	      }
  			
  			if (buySucceeded) {
  				AppState.trackEvent(this, "LYEventBuy", "LYEventBuyOk");
  				buySucceeded = false;
  				AppState.clearActivityStack();
				Intent i = new Intent(this, Ticket_Code.class);
  				i.putExtra("selectHall", hall);
				startActivity(i);
				refreshing = false;
				finish();
				return;
  			}
  			break;
  		case 19://快捷支付
  			state = -1;
  			if (buySucceeded) {
  				AppState.trackEvent(this, "LYEventBuy", "LYEventQuickBuyOk");
  				hideLoading();
  				buySucceeded = false;
  				AppState.clearActivityStack();
				Intent i = new Intent(this, Ticket_Code.class);
  				i.putExtra("selectHall", hall);
				startActivity(i);
  				finish();
  				return;
  			}
  			else{
  				// A failed quick buy goes straight to QuickBuyFail; otherwise loading is hidden
  				// and the code after the switch sets polling again.
  				if(QuickBuyRequest.failed) {//直接告诉用户失败
  					hideLoading();
	  	  			Intent i = new Intent(this, QuickBuyFail.class);
	  	  			i.putExtra("selectHall", hall);
					startActivity(i);
	  	  			finish();
	  	  			return;
  				} 
				hideLoading();
  			}
  			break;
  		case 13:
  		// These states finish without resetting state to -1.
  		case 20:
  			hideLoading();
	       	AppState.clearActivityStack();
  			finish();
  			return;
  		
  	}
	
  	// Re-arming resets pollCount to 100 and leaves refreshing as it was; outside refreshMode,
  	// message 0 is sent again.
  	TextView stateView = (TextView)findViewById(R.id.text_ticketOrderState);
    stateView.setText(orderState);
    if (refreshMode) {
    	polling = true;
    	pollCount = 100;
    } else {
        refreshing = false;
        polling = false;
        Message msg = new Message();
        msg.what = 0;
        refreshHandler.sendMessage(msg);
    }
  }
}
