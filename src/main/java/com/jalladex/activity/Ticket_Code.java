/*
 * Shows the confirmation of a completed ticket order: film details, price, seats, per-row ticket
 * counts and the serial and verification codes held in the static serialNumber and verifyCode.
 * Most of the data comes from fields inherited from SelectSeatActivity, plus the hall passed in
 * the intent. onCreate updates the locally cached account figures on first creation and fills the
 * screen. If the account is not logged in, it also sends a LoginRequest. onDataReady calls
 * fillDetails again, which overwrites every view it set before.
 */
package com.jalladex.activity;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.jalladex.MainActivity;
import com.jalladex.R;
import com.jalladex.config.AppState;
import com.jalladex.model.AccountInfo;
import com.jalladex.model.HallInfo;
import com.jalladex.model.Seat;
import com.jalladex.model.SeatRow;
import com.jalladex.net.request.LoginRequest;
import com.jalladex.util.NumberUtil;
import com.jalladex.util.ThemeColors;

import java.util.ArrayList;

public class Ticket_Code extends SelectSeatActivity {
	
	private TextView servicePhoneLabel;
	private TextView servicePhoneNumberView;
	private Button shareButton;
	private Typeface df;
	/**
	 * These are static, so they have to be assigned before this screen fills its views, and they
	 * keep their values from one instance to the next.
	 */
	public static String serialNumber;
	public static String verifyCode;	
	
	
	private void fillDetails(){
		servicePhoneLabel = (TextView) findViewById(R.id.text_kefudianhua0);
		servicePhoneNumberView = (TextView) findViewById(R.id.text_kefudianhua1);
		// Themes 0 and 2 show fixed phone resources; any other theme uses AppState.servicePhone
		// when it is non-empty, and otherwise both labels are blanked.
		if (ThemeColors.theme == 0) {
			servicePhoneLabel.setText(getString(R.string.serverphonenum));
			servicePhoneNumberView.setText(getString(R.string.services_phone_leying));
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
		tv.setText(promoCode);
		tv = (TextView) findViewById(R.id.text_cinemaName);
		tv.setText(couponCode);
		tv = (TextView) findViewById(R.id.text_cinemaAddress);
		tv.setText(defaultTab);
	    tv = (TextView) findViewById(R.id.text_movieDate);
		tv.setText(hall.getDate());
		tv = (TextView) findViewById(R.id.text_movieTime);
		tv.setText(hall.getTime());
		tv.setTypeface(df);
		tv = (TextView) findViewById(R.id.text_language);
		tv.setText(hall.getLanguage() + "/" + hall.getScreenType());
		tv = (TextView) findViewById(R.id.text_hall);
		tv.setText(hall.getHall());

		tv = (TextView) findViewById(R.id.text_ticket_money);
		TextView tvSpaializer = (TextView) findViewById(R.id.text_ticket_yu_e_money);
		String ticketPrice;
	
		// When the balance was used, the price shown is wapPrice, the balance views are hidden and
		// cleared, and AppState.balanceUsed is reset on each fill. Otherwise orderPrice is shown
		// with the cached balance, which has to parse as a number or Double.valueOf throws; a
		// balance of "50" shows as "¥50.0".
		if (AppState.useBalance) {
			TextView blianceTitleTextView = (TextView) findViewById(R.id.text_yu_e);
			blianceTitleTextView.setVisibility(View.GONE);
			tvSpaializer.setText("");
			AppState.balanceUsed = false;
		    ticketPrice=wapPrice+"";	
		} else {
			ticketPrice=orderPrice+"";
			tvSpaializer.setText("¥"+Double.valueOf(AccountInfo.balance));
		}
		tv.setText("¥" + ticketPrice);
		if(ThemeColors.theme == 5 || ThemeColors.theme == 6){
			((TextView) findViewById(R.id.text_cinemaName)).setTextColor(ThemeColors.highlightColor);
			((TextView) findViewById(R.id.text_hall)).setTextColor(ThemeColors.highlightColor);
			((TextView) findViewById(R.id.text_ticket_money)).setTextColor(ThemeColors.highlightColor);
		}
		
		// Seat names come from selectedSeats, while the per-row counts come from paymentSeats or
		// orderSeats, chosen by the same useBalance flag as the price.
		showSeats();
		if(AppState.useBalance){
			buildSeatStrings(paymentSeats);
		}else{
			buildSeatStrings(orderSeats);
		}

		TextView textXuliehao = (TextView) findViewById(R.id.text_xuliehao);
		textXuliehao.setTextColor(ThemeColors.textColor);
		tv = (TextView) findViewById(R.id.text_xuliehaonumber);
		tv.setTextColor(ThemeColors.textColor);
		tv.setText(serialNumber);
		TextView textYanzhengma = (TextView) findViewById(R.id.text_yanzhengma);
		textYanzhengma.setTextColor(ThemeColors.textColor);
		tv = (TextView) findViewById(R.id.text_yanzhengmanumber);
		tv.setTextColor(ThemeColors.textColor);
		tv.setText(verifyCode);
		
		shareButton = (Button)findViewById(R.id.btn_ticketCode_share);
		// The click listener is attached in both cases; when sharing is disabled the button is
		// only hidden.
		if (!ThemeColors.shareEnabled) {
			shareButton.setVisibility(View.GONE);
		}
		shareButton.setOnClickListener(new ShareClickListener(this));
	}
	
	@Override
	public final void onDataReady() {
		super.onDataReady();
		
		fillDetails();
	}
	@Override
	public void onBackPressed(){
		super.onBackPressed();
		finish();	
	}
	@Override
	public void onCreate(Bundle ctx) {
		super.onCreate(ctx);
		setContentView(R.layout.ticket_code);
        df = Typeface.createFromAsset(getAssets(),"fonts/DS-DIGII.TTF");
        hall = (HallInfo) getIntent().getSerializableExtra("selectHall");
        // Local account figures are changed only on first creation, not on recreation. For example, a balance of
        // "50.0" and an orderPrice of 35 give "15.0", and orderCount goes up by 1.
        if (ctx == null && NumberUtil.isValidNumber(AccountInfo.loginName) && AppState.loggedIn) {
        	if (deductBalance) {
                AccountInfo.balance = "" + (Double.valueOf(AccountInfo.balance) - Double.valueOf(orderPrice));
        	}
        	AccountInfo.orderCount = "" + (NumberUtil.toInt(AccountInfo.orderCount) + 1);
        }		
		fillDetails();
		// Logs in only when the cached login name is a valid number and the session is not logged
		// in, using the username and password stored in MainActivity.preferences.
		if (NumberUtil.isValidNumber(AccountInfo.loginName) && !AppState.loggedIn) {
			LoginRequest loginRequest = new LoginRequest(
					MainActivity.preferences.get("LOGIN_USERNAME"),
					MainActivity.preferences.get("LOGIN_PASSWORD"));
			state = 14;
			sendRequest(loginRequest);
		}
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
	}
	@SuppressWarnings("unchecked")
	private void buildSeatStrings(ArrayList seatRows) {
		TextView[] seatTypeViews = { (TextView) findViewById(R.id.text_ticketType0),
				(TextView) findViewById(R.id.text_ticketType1),
				(TextView) findViewById(R.id.text_ticketType2),
				(TextView) findViewById(R.id.text_ticketType3 )
		};
		// With a non-zero requiredTicketCount, each row with a non-zero count fills the next of
		// the four views with its row name and count, and rows after the fourth are dropped. For
		// counts 2, 0, 1, views 0 and 1 are filled and views 2 and 3 are cleared.
		if (requiredTicketCount != 0) {
			int seatRowSize = seatRows.size();
			int index = 0;
			for (int i = 0; i < seatRowSize; ++i) {
				SeatRow seatRow = (SeatRow) seatRows.get(i);
				if (seatRow.getCount() != 0) {
					 if(index<seatTypeViews.length){
					StringBuilder sb = new StringBuilder();
					sb.append(seatRow.getRowName());
					sb.append(seatRow.getCount()).append("张");
					seatTypeViews[index].setText(sb.toString());
					++index;
					 }
				}
			}

			for (int i = index; i < seatTypeViews.length; ++i) {
				seatTypeViews[i].setText("");
			}
		} else {
			SeatRow seatRow = (SeatRow) seatRows.get(0);
			StringBuilder sb = new StringBuilder();
			sb.append(seatRow.getRowName());
			sb.append(selectedSeats.size()).append("张");
			seatTypeViews[0].setText(sb.toString());
			seatTypeViews[1].setText("");
			seatTypeViews[2].setText("");
			seatTypeViews[3].setText(""); 	
		}
	}
	private void showSeats() {
		TextView[] seatViews = {
				(TextView) findViewById(R.id.text_seat0),
				(TextView) findViewById(R.id.text_seat1),
				(TextView) findViewById(R.id.text_seat2),
				(TextView) findViewById(R.id.text_seat3),
				(TextView) findViewById(R.id.text_seat4),
				(TextView) findViewById(R.id.text_seat5) };

		int size = selectedSeats.size();
		String seatText;
		int i = 0;
		// At most six seats are shown, so a seventh selected seat has no view and is left out.
		// Unused views are cleared, so a refill leaves no stale names.
		for (; i < seatViews.length; ++i) {
			if(i<size){
				Seat s=(Seat) selectedSeats.get(i);
			    seatText = s.getName();
				seatViews[i].setText(seatText);
		    }else{
				seatViews[i].setText("");
		    }
		}
	}

}
