/*
 * Lets the user pick a city and a cinema for a card login, and attaches a separate listener to the
 * submit button. onCreate fills the cinema from an incoming movieShow extra and sets the city to
 * AppConfig.defaultCity. The city and cinema rows open picker screens, and onActivityResult writes
 * the answers back into the fields and labels.
 */
package com.jalladex.activity.myaccount;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.jalladex.R;
import com.jalladex.activity.HandlerActiviy;
import com.jalladex.activity.citylist.CityList;
import com.jalladex.model.Cinema;
import com.jalladex.model.CinemaMovieShow;
import com.jalladex.model.City;
import com.jalladex.utils.AppConfig;
import com.jalladex.utils.LogUtil;
import com.jalladex.utils.StringUtils;
import com.jalladex.utils.api.CardLoginTask;

public class MyAccountLoginCard extends HandlerActiviy implements View.OnClickListener {
	private Button btnSubmit;
	CardLoginTask cardLoginTask = new LoginCardTask(this, this);
	EditText accountInput;
	EditText passwordInput;
	private City city = new City();
	private CinemaMovieShow movieShow = new CinemaMovieShow();
	String movieId = null;
	String cinemaId = null;
	private TextView cityView;
	TextView cinemaView;
	/**
	 * When false, tapping the city row does nothing; it is set once in onCreate.
	 */
	private boolean cityEditable;

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Both pickers are started with request code 1, so only the result code tells them apart:
		// 2 carries a Cinema extra and 3 a City extra; any other code, such as a cancelled picker,
		// changes nothing.
		if (resultCode == 2) {
			Cinema cinema = (Cinema) data.getSerializableExtra("cinema");
			cinemaId = cinema.cinemaId;
			cinemaView.setText(cinema.cinemaName);

		} else if (resultCode == 3) {
			LogUtil.logDebug("", "resultCode == 777");
			city = (City) data.getSerializableExtra("city");
			cityView.setText(city.cityName);
		}
	}

	@Override
	public void onBackPressed() {
		this.finish();
		overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
	}

	@Override
	public void onClick(View v) {
		LogUtil.logDebug(this.tag, "" + v.getId());
		Intent intent;
		switch (v.getId()) {
		case R.id.btn_to_back:
			this.onBackPressed();
			break;
		case R.id.row_select_city_myaccount_login_card: // 城市
			if(cityEditable){
				intent = new Intent(this, CityList.class);
				intent.putExtra("isCardCity", true);
				startActivityForResult(intent, 1);
				overridePendingTransition(R.anim.push_up_in, R.anim.push_up_out);
			}
			break;
		case R.id.row_select_cinema_myaccount_login_card:
			intent = new Intent(this, MyAccountCardCinemaList.class);
			// movieShow is taken straight from the launching intent and is null when none was
			// passed; the city id sent is the current selection.
			intent.putExtra("movieShow", movieShow);
			intent.putExtra("cityId", city.cityId);
			startActivityForResult(intent, 1);
			break;
		default:
			break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.common_myaccount_logincard);
		cityView = (TextView) findViewById(R.id.city_myaccount_login_card);
		cinemaView = (TextView) findViewById(R.id.cinema_name_myaccount_login_card);
		accountInput = (EditText) findViewById(R.id.input_account_myaccount_login_card);
		passwordInput = (EditText) findViewById(R.id.input_password_myaccount_login_card);
		btnSubmit = (Button) findViewById(R.id.btn_submit_myaccount_login_card);
		btnSubmit.setOnClickListener(new LoginCardSubmitListener(this));
		Intent intent = getIntent();
		movieShow = (CinemaMovieShow) intent.getSerializableExtra("movieShow");
		// A show with a movie id prefills the cinema label and both ids and locks the city row;
		// otherwise the cinema stays blank and the city stays editable.
		if(movieShow != null && StringUtils.isNotEmpty(movieShow.movieId)){
			cityEditable = false;
			cinemaView.setText(movieShow.cinemaName); 
			movieId = movieShow.movieId;
			cinemaId = movieShow.cinemaId;
		}else{
			cityEditable = true;
		}
		
		// This runs on both paths, so the city label always starts at the default; picking a city
		// later replaces this reference instead of changing the default object.
		city = AppConfig.defaultCity;
		cityView.setText(city.cityName);
	}

	@Override
	public void onResume() {
		super.onResume();
	}
}
