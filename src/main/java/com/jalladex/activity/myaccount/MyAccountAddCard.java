/*
 * Collects the inputs for binding a membership card: card number, city, issuing cinema, an
 * optional verification code and a password. When the "movieShow" extra carries a movie id,
 * onCreate prefills the cinema and locks the city choice, then requests the cinema list for
 * AppState.currentUser's id. The city and cinema pickers report back through onActivityResult, and
 * the chosen cinema's subwayInfo decides whether the verification row is shown. initCountDown and
 * the handler share the lock flags and the counter, and onBackPressed clears the handler queue.
 */
package com.jalladex.activity.myaccount;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalladex.R;
import com.jalladex.activity.base.HandlerActiviy;
import com.jalladex.activity.citylist.CityList;
import com.jalladex.activity.citylist.ClearEditText;
import com.jalladex.model.Cinema;
import com.jalladex.model.City;
import com.jalladex.model.CinemaMovieShow;
import com.jalladex.utils.AppState;
import com.jalladex.utils.LogUtil;
import com.jalladex.utils.StringUtils;
import com.jalladex.utils.request.BindCardMobileCodeRequest;
import com.jalladex.utils.request.CardBindRequest;
import com.jalladex.utils.request.CardListRequest;

public class MyAccountAddCard extends HandlerActiviy implements
		android.view.View.OnClickListener {

	LinearLayout verifyLayout;
	TextView confirmText;
	ClearEditText cardNumberEdit;
	private TextView cityText;
	TextView cinemaText;
	EditText hintEdit;
	EditText passwordEdit;
	private Button submitButton;
	private City city = new City();
	private CinemaMovieShow movieShow = new CinemaMovieShow();
	String movieId = null;
	String cinemaId = null;
	String brandCode = "";

	CardBindRequest cinemaLoader = new AddCardRequestCallback(this, this);
	BindCardMobileCodeRequest verifyLoader = new CardResultRequestCallback(
			this, this);
	/**
	 * Starts as "0" so the verification row stays hidden until a chosen cinema sets it.
	 */
	String verifyNeeded = "0";
	private boolean cityPickable;
	boolean sendCodeLocked = false;
	boolean countingDown = false;
	int countdownSeconds = 0;
	public android.os.Handler handler = new CardCountdownHandler(this);
	private CardListRequest cardLoader = new CinemaListRequestCallback(this, this);

	final void updateVerifyVisibility() {
		if (this.isVerifyNeeded()) {
			this.verifyLayout.setVisibility(View.VISIBLE);
		} else {
			this.verifyLayout.setVisibility(View.GONE);
		}
	}

	final boolean isVerifyNeeded() {
		// Only the exact string "1" counts; an empty or any other value returns false.
		return !StringUtils.isEmpty(verifyNeeded) && verifyNeeded.equals("1");
	}

	void initCountDown() {
		sendCodeLocked = true;
		countingDown = true;
		// Both flags are set and countdownSeconds starts at 600 before the first message, code 0,
		// is posted after 100 ms.
		countdownSeconds = 600;
		LogUtil.logError(TAG, "initCountDown");
		Message msg = handler.obtainMessage(0);
		handler.sendMessageDelayed(msg, 100L);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Both pickers are started with request code 1, so only resultCode tells them apart: 2
		// carries a "cinema" extra and 3 a "city" extra. Any other code, such as a cancel, changes
		// nothing.
		if (resultCode == 2) {
			Cinema cinema = (Cinema) data.getSerializableExtra("cinema");
			cinemaId = cinema.id;
			brandCode = cinema.city;
			cinemaText.setText(cinema.name);
			if (movieShow != null && StringUtils.isNotEmpty(movieShow.cinemaHint))
				hintEdit.setHint(movieShow.cinemaHint);
			// The cinema's busLines hint is applied after the movieShow hint, so it wins when both
			// are set.
			if (StringUtils.isNotEmpty(cinema.busLines))
				hintEdit.setHint(cinema.busLines);
			// Copies the cinema's subwayInfo as the verification flag and updates the row's
			// visibility at once.
			verifyNeeded = cinema.subwayInfo;
			this.updateVerifyVisibility();
			LogUtil.logError(TAG, " brand_code = "+cinema.city+"verify_needed = "+verifyNeeded);
		}else if (resultCode == 3) {
			LogUtil.logDebug("", "resultCode == 777");
			city = (City) data.getSerializableExtra("city");
			cityText.setText(city.name);
			// A new city means the earlier cinema label no longer applies, so it returns to the
			// placeholder.
			cinemaText.setText("请选择");
		}

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_account_pay_card_info);
		verifyLayout = (LinearLayout) findViewById(R.id.llt_verify_code_linner_of_pay_membership_card_info);
		confirmText = (TextView) findViewById(R.id.verify_confirm);
		cardNumberEdit = (ClearEditText) findViewById(R.id.cet_membership_card_number_edit_text);
		cityText = (TextView) findViewById(R.id.update_city);
		cinemaText = (TextView) findViewById(R.id.tv_target_cinema_name_of_pay_membership_card_info);
		hintEdit = (EditText) findViewById(R.id.et_verify_code_of_pay_membership_card_info);
		passwordEdit = (EditText) findViewById(R.id.et_verify_password_of_pay_membership_card_info);
		submitButton = (Button) findViewById(R.id.btn_pay_confirm_of_pay_membership_card_info);

		submitButton.setOnClickListener(new SubmitCardClickListener(this));

		confirmText.setOnClickListener(new QueryCardClickListener(this));
		
		showMessageText("添加会员卡");
		movieShow = (CinemaMovieShow) getIntent().getSerializableExtra("movieShow");

		// A movie id ties the screen to that cinema: city picking is turned off, and movieId and
		// cinemaId are taken from the extra.
		if (movieShow != null && StringUtils.isNotEmpty(movieShow.movieId)) {
			cityPickable = false;
			cinemaText.setText(movieShow.cinemaName);
			if (StringUtils.isNotEmpty(movieShow.cinemaHint))
				hintEdit.setHint(movieShow.cinemaHint);
			movieId = movieShow.movieId;
			cinemaId = movieShow.cinemaId;
		}
		else {
			cityPickable = true;
		}

		// Replaces the City created at field initialization with AppState.currentUser.
		city = AppState.currentUser;
		cityText.setText(city.name);
		LogUtil.logError(TAG, "cinemaId = "+cinemaId);
		verifyLayout.setVisibility(View.GONE);
		// Passes "0" as the third argument, where the cinema list screen passes "1";
		// requestNetwork is called after the parameters are set.
		cardLoader.requestCinemaList(AppState.currentUser.id, "", "0");
		cardLoader.requestNetwork();
	}

	@Override
	public void onBackPressed() {
		finish();
		overridePendingTransition(R.anim.push_right_in,
				R.anim.push_right_out);
		// Removes any pending countdown messages so none reach the handler after finish.
		handler.removeCallbacksAndMessages(null);
	}

	@Override
	public void onClick(View v) {
		LogUtil.logDebug(TAG, v.getId() + "");
		switch (v.getId()) {
		case R.id.title_bar_left_img:
			onBackPressed();
			break;
		case R.id.rlt_city_of_pay_membership_card_info:
			// Ignored when a movieShow has fixed the cinema.
			if (cityPickable) {
				Intent intent = new Intent(this, CityList.class);
				intent.putExtra("isCardCity", true);
				startActivityForResult(intent, 1);
				overridePendingTransition(R.anim.push_left_in,
						R.anim.push_left_out);
			}
			break;
		case R.id.rlt_target_cinema_of_pay_membership_card_info:
			Intent in = new Intent(this, MyAccountCardCinemaList.class);
			in.putExtra("movieShow", movieShow);
			// Passes the current city's id, which is AppState.currentUser's id unless the city
			// picker replaced it.
			in.putExtra("cityId", city.id);
			startActivityForResult(in, 1);
			break;
		default:
			break;
		}

	}

	@Override
	public void onResume() {
		super.onResume();
	}

}
