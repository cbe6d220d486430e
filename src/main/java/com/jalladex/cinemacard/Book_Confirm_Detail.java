/*
 * Shows the order confirmation for a member-card ticket booking: film, cinema, show date and time,
 * hall, ticket count and seat names. It also runs a countdown on a background thread. onCreate
 * fills the views from the Intent and inherited selection fields, then starts the countdown from a
 * ten-minute total. onResume uses CardInfo.cardNumber to choose between showing the verify button
 * and a pick-up hint.
 */
package com.jalladex.cinemacard;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalladex.R;
import com.jalladex.activity.Login;
import com.jalladex.cinemacard.model.CardInfo;
import com.jalladex.cinemacard.model.CinemaCardHall;
import com.jalladex.cinemacard.model.CinemaConfig;
import com.jalladex.common.AppState;
import com.jalladex.model.Seat;
import com.jalladex.ui.ThemeColors;

/**
 * 会员卡电影票确认订单界面
 * 
 * 
 */
public class Book_Confirm_Detail extends CinemaCard_SelectSeatActivity {

	ImageButton confirmButton;

	/**
	 * Countdown length: onCreate turns 0 h 10 min 0 s into totalSeconds = 0*3600 + 10*60 + 0 =
	 * 600.
	 */
	int hours = 0, minutes = 10, seconds = 0;

	TextView operationTimeView;

	/*** 确认界面是否已打开 */
	public static boolean isShowing = false;

	/*** 确定按钮上的文字 */
	TextView confirmText;

	private Typeface digitFont;

	int totalSeconds;

	Handler countdownHandler = new BookCountdownHandler(this);

	Handler expireHandler = new BookExpireHandler(this);

	/** 弹出填写姓名和手机号的对话框，按影院配置决定显示哪些输入框 */
	static void showBookInfoDialog(Book_Confirm_Detail detail) {
		// requestWindowFeature must come before any content is set. The zero color makes the
		// dialog window transparent around its layout.
		Dialog dialog = new Dialog(detail);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.show();
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
		dialog.setContentView(R.layout.cinemacard_book_info);
		Button confirm = (Button) dialog.findViewById(R.id.btn_comfirm);
		EditText nameEdit = (EditText) dialog.findViewById(R.id.et_name);
		EditText phoneEdit = (EditText) dialog.findViewById(R.id.et_phonenum);
		// A config value of "0" hides the field and any other value shows it. The value must not
		// be null, because equals is called on it.
		if (CinemaConfig.needName.equals("0")) {
			nameEdit.setVisibility(View.GONE);
		} else {
			nameEdit.setVisibility(View.VISIBLE);
		}
		if (CinemaConfig.needPhone.equals("0")) {
			phoneEdit.setVisibility(View.GONE);
		} else {
			phoneEdit.setVisibility(View.VISIBLE);
		}
		confirm.setOnClickListener(new BookInfoConfirmListener(detail, nameEdit, phoneEdit, dialog));
		((Button) dialog.findViewById(R.id.btn_cancel))
				.setOnClickListener(new BookInfoCancelListener(detail, dialog));
	}

	static void openLogin(Book_Confirm_Detail detail) {
		// Pushed here and popped again in onBackPressed, so AppState tracks this screen while
		// Login is open.
		AppState.pushActivity(detail);
		detail.startActivity(new Intent(detail, Login.class));
	}

	private void joinSeatIds() {
		int codeName = this.selectedSeats.size();
		String seats = "";

		// Each name is followed by two spaces, so seats A1 and A2 give "A1  A2  ", and no seats
		// give an empty string.
		for (int i = 0; i < codeName; i++) {
			String seatId = ((Seat) this.selectedSeats.get(i)).getSeatName();
			seats = seats + seatId + "  ";
		}

		TextView seatNumText = (TextView) findViewById(R.id.text_seat0);
		seatNumText.setText(seats);
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		AppState.popActivity(this);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.cinemacard_book_confirm_detail);

		if (getIntent() != null) {
			digitFont = Typeface
					.createFromAsset(this.getAssets(), "fonts/DS-DIGII.TTF");

			hallInfo = (CinemaCardHall) getIntent().getSerializableExtra(
					"selectHall");

			((TextView) findViewById(R.id.text_title_moiveName))
					.setText(filmName);

			TextView textView5 = (TextView) findViewById(R.id.text_cinemaName);
			textView5.setText(cinemaName);
			((TextView) findViewById(R.id.text_cinemaAddress))
					.setText(CinemaConfig.address);

			((TextView) findViewById(R.id.text_movieDate)).setText(hallInfo
					.getShowDate().substring(0, 11));
			// The show date above keeps its first 11 characters and the time its first 5, so
			// 19:30:00 shows as 19:30. Shorter strings throw StringIndexOutOfBoundsException.
			TextView movieTime = (TextView) findViewById(R.id.text_movieTime);
			movieTime.setText(hallInfo.getShowTime().substring(0, 5));
			movieTime.setTypeface(digitFont);

			((TextView) findViewById(R.id.text_language)).setText(language);

			TextView hallNameText = (TextView) findViewById(R.id.text_hall);
			hallNameText.setText(hallInfo.getHallName());

			TextView seatCountText = (TextView) findViewById(R.id.text_ticket_yu_e_money);
			seatCountText.setText(selectedSeats.size() + "张");

			// hintText and verifyButton are assigned here and are used later by onResume.
			this.hintText = (TextView) findViewById(R.id.tv_cc_cardtip);

			joinSeatIds();

			operationTimeView = (TextView) findViewById(R.id.text_yuding_operation_time);
			confirmText = (TextView) findViewById(R.id.text_btn_yuding_confirm);

			// Themes 5 and 6 swap the time bar background and recolor the info texts.
			if (ThemeColors.theme == 5 || ThemeColors.theme == 6) {
				RelativeLayout reLayout = (RelativeLayout) findViewById(R.id.buy_operation_time);
				reLayout.setBackgroundResource(R.drawable.chooseseathallinfo);
				textView5.setTextColor(ThemeColors.infoColor);
				hallNameText.setTextColor(ThemeColors.infoColor);
				seatCountText.setTextColor(ThemeColors.infoColor);
				this.hintText.setTextColor(ThemeColors.infoColor);
				TextView titleText = (TextView) findViewById(R.id.tv_cc_cardtype);
				titleText.setTextColor(ThemeColors.infoColor);
			}

			this.confirmButton = (ImageButton) findViewById(R.id.btn_yuding_confirm);
			this.confirmButton.setOnClickListener(new BookConfirmClickListener(this));

			this.verifyButton = (Button) findViewById(R.id.btn_cinema_list_top_right);
			this.verifyButton.setOnClickListener(new BookVerifyClickListener(this));

			this.totalSeconds = (this.hours * 3600 + this.minutes * 60 + this.seconds);
			isShowing = true;

			// The countdown runs on its own thread with this activity passed in; isShowing is
			// already true by then.
			Thread t = new Thread(new BookCountdownRunnable(this));
			t.start();
		}
	}

	@Override
	public void onResume() {
		super.onResume();

		// Unless AppState.keepActivities is set, the tracked activity list is cleared each time
		// this screen comes back.
		if (!AppState.keepActivities) {
			AppState.clearActivities();
		}

		// A card number that is null or at most one character long counts as no card, so the
		// verify button shows and the hint is blank. Otherwise, the hint tells the user to take
		// the card to the cinema counter.
		if (CardInfo.cardNumber == null
				|| CardInfo.cardNumber.length() <= 1) {
			this.verifyButton.setVisibility(View.VISIBLE);
			this.hintText.setText("");
		} else {
			this.hintText.setText("请持会员卡到影院前台查询取票！");
			this.verifyButton.setVisibility(View.INVISIBLE);
		}

	}

}
