/*
 * Displays one past ticket purchase from a TicketRecord passed in the intent. onCreate does all
 * the work: it picks the service phone by theme and fills the film, time, price and balance views.
 * It then lists up to six seats, clears ticket type slots beyond the record's type count, and
 * shows either the serial and verification codes or a failure notice, depending on status. Without
 * an intent the activity finishes at once.
 */
package com.jalladex.activity;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalladex.NetworkActiviy;
import com.jalladex.R;
import com.jalladex.config.AppState;
import com.jalladex.model.AccountInfo;
import com.jalladex.model.TicketRecord;
import com.jalladex.util.NumberUtil;
import com.jalladex.util.ThemeColors;

public class Ticket_History extends NetworkActiviy {
          private TextView servicePhoneLabel;
          private TextView servicePhoneNumberView;
	      private ImageView arrowView;
	      TicketRecord ticketRecord;
	      private Typeface df;
	      /**
	       * These defaults stay empty when the record's codes do not split into exactly two parts.
	       */
	      private String serialNumber = "";
	      private String verifyCode = "";
       
	      private void showSeats() {
	    	    TextView[] seatViews = { (TextView) findViewById(R.id.text_seat0),
	    	    		                 (TextView) findViewById(R.id.text_seat1),
	    	    		                 (TextView) findViewById(R.id.text_seat2),
	    	    		                 (TextView) findViewById(R.id.text_seat3),
	    	    		                 (TextView) findViewById(R.id.text_seat4),
	    	    		                 (TextView) findViewById(R.id.text_seat5) };
	    	    // Seats after the sixth have no view and are not shown; the remaining views are
	    	    // cleared.
	    	    String [] seats=ticketRecord.getSeats();
	    	    int size = seats.length;
	    	    int i = 0; 
	    		for (; i < seatViews.length; ++i) {	    
	    			if(i< size){
	    				String seatText=seats[i];
	    				seatViews[i].setText(seatText);
	    			}else{
	    				seatViews[i].setText("");	
	    			}
	    		    
	    		}
	      }
	      private void clearUnusedTypeViews() {
	    		TextView[] ticketViews = {(TextView) findViewById(R.id.text_ticketType0),
	    				                  (TextView) findViewById(R.id.text_ticketType1),
	    				                  (TextView) findViewById(R.id.text_ticketType2),
	    				                  (TextView) findViewById(R.id.text_ticketType3) };
              String[] types=ticketRecord.getTypes();
              int size = types.length;
    		// Only slots at or past the record's type count are cleared; lower slots are not
    		// written here and keep the text they already have.
    		for (int i = 0; i < ticketViews.length; ++i) {
    			if(i>=size){
    				ticketViews[i].setText("");
    			}
    		}
	     }
	
	     @Override
	     public void onCreate(Bundle ctx) {
		    super.onCreate(ctx);
		    setContentView(R.layout.ticket_history);
		    if(getIntent()!=null){
		    	
		        df = Typeface.createFromAsset(getAssets(),"fonts/DS-DIGII.TTF");
				// The extra key is spelled exactly as the sender must use it; a missing extra
				// leaves ticketRecord null, and the getter calls below then throw.
				ticketRecord =(TicketRecord) getIntent().getSerializableExtra("TicketRecored");
				servicePhoneLabel = (TextView) findViewById(R.id.text_kefudianhua0);
				servicePhoneNumberView = (TextView) findViewById(R.id.text_kefudianhua1);
				if (ThemeColors.theme == 0) {
					servicePhoneLabel.setText(getString(R.string.serverphonenum));
					servicePhoneNumberView.setText((String) getResources().getText(R.string.services_phone_leying));
				} else if (ThemeColors.theme == 2) {
					servicePhoneLabel.setText(getString(R.string.serverphonenum));
					servicePhoneNumberView.setText(getString(R.string.services_phone_xingmei));
				} else if (AppState.servicePhone != null && AppState.servicePhone.length() > 0) {
					servicePhoneLabel.setText(getString(R.string.serverphonenum));
					servicePhoneNumberView.setText(AppState.servicePhone);

				} else {
					servicePhoneLabel.setText("");
					servicePhoneNumberView.setText("");
				}
				if(ThemeColors.theme == 5 || ThemeColors.theme == 6){
					servicePhoneNumberView.setTextColor(ThemeColors.highlightColor);
				}
				TextView tv = (TextView) findViewById(R.id.text_title_moiveName);
				tv.setText(ticketRecord.getMovieName());
				tv = (TextView) findViewById(R.id.text_cinemaName);
				tv.setText(ticketRecord.getCinemaName());
			    tv = (TextView) findViewById(R.id.text_movieDate);
				// Assumes showTime holds the date in characters 0–9 and the time in 11–15; a
				// string shorter than 16 characters throws StringIndexOutOfBoundsException.
				tv.setText(ticketRecord.getShowTime().substring(0, 10));
				tv = (TextView) findViewById(R.id.text_movieTime);
				tv.setText(ticketRecord.getShowTime().substring(11, 16));
				tv.setTypeface(df);
				tv = (TextView) findViewById(R.id.text_language);
				tv.setText(ticketRecord.getLanguage());
				tv = (TextView) findViewById(R.id.text_hall);
				tv.setText(ticketRecord.getHall());
				tv = (TextView) findViewById(R.id.text_ticket_money);
				tv.setText("¥"+ticketRecord.getPrice());
				tv = (TextView) findViewById(R.id.text_ticket_yuanjia);
				tv.setText("");
				TextView tvSpaializer = (TextView) findViewById(R.id.text_ticket_yu_e_money);
				Double balance=0.0;
				// Shows the cached account balance rather than a figure from the record, and hides
				// the view when that value is not a valid number.
				if (NumberUtil.isValidNumber(AccountInfo.balance)) {
					balance=Double.valueOf(AccountInfo.balance);
			    	tvSpaializer.setText(balance+"元");
			    }else{
                    tvSpaializer.setVisibility(View.GONE);	
				}
				showSeats();
				clearUnusedTypeViews();
		        TextView tv0 = (TextView) findViewById(R.id.text_xuliehaonumber);
				TextView tv1 = (TextView) findViewById(R.id.text_yanzhengmanumber);
		        TextView tvS0 = (TextView) findViewById(R.id.text_xuliehao);
				TextView tvS1 = (TextView) findViewById(R.id.text_yanzhengma);
				 tv0.setTextColor(ThemeColors.textColor);
				 tv1.setTextColor(ThemeColors.textColor);
				tvS0.setTextColor(ThemeColors.textColor); 
				tvS1.setTextColor(ThemeColors.textColor);
				// Status "1" shows the codes; any other status replaces the serial label with a
				// failure text and hides the other three code views.
				if(ticketRecord.getStatus().equals("1")){
					// For codes "A-B" the serial is A and the verification code is B; any other
					// number of parts leaves both empty.
					String [] codes=ticketRecord.getCodes().split("-");
					if(codes!=null&&codes.length==2){
					serialNumber = codes[0];
				    verifyCode = codes[1];
					}
					tv0.setText(serialNumber);
					tv1.setText(verifyCode);
				}else{
					tvS0.setText("   购票失败");
					tv0.setVisibility(View.GONE);
					tvS1.setVisibility(View.GONE);
					tv1.setVisibility(View.GONE);
				}
				arrowView = (ImageView) findViewById(R.id.arrow);
				arrowView.setOnClickListener(new ArrowClickListener(this));
			}else{
				finish();
			}
	     }

	     @Override
	     public void onDestroy(){
	    	  super.onDestroy();	    	  
	     }
}
