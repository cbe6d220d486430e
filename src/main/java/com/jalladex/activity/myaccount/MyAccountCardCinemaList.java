/*
 * Shows the cinemas of one city in an expandable list with group indicators removed. onCreate
 * takes the city id and an optional movieShow from the intent, clears both cinema collections,
 * then sets the request parameters with "1" as the third argument and starts the network call.
 * CardCinemaListCallback receives this activity.
 */
package com.jalladex.activity.myaccount;

import android.os.Bundle;
import android.view.View;
import android.widget.ExpandableListView;

import com.jalladex.R;
import com.jalladex.activity.base.HandlerActiviy;
import com.jalladex.adapter.CinemaListAdapter2;
import com.jalladex.model.Cinema;
import com.jalladex.model.CinemaMovieShow;
import com.jalladex.model.SelectItem;
import com.jalladex.utils.LogUtil;
import com.jalladex.utils.request.CardListRequest;

import java.util.ArrayList;

public class MyAccountCardCinemaList extends HandlerActiviy implements
		android.view.View.OnClickListener {
	public ArrayList<SelectItem> cinemas = new ArrayList<SelectItem>();
	CinemaListAdapter2 cinemaAdapter;
	/**
	 * Static, so its contents outlive this activity and are shared by every instance; onCreate
	 * clears it so each load starts empty.
	 */
	public static ArrayList<ArrayList<Cinema>> cinemaGroups = new ArrayList<ArrayList<Cinema>>();
	ExpandableListView cinemaListView;
	CardListRequest cinemaLoader = new CardCinemaListCallback(this, this);
	CinemaMovieShow movieShow = new CinemaMovieShow();
	private String cityId;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_account_target_cinema);

		cinemaListView = (ExpandableListView) findViewById(R.id.el_target_cinema);
		cinemaListView.setGroupIndicator(null);
		showMessageText("发卡影院");
		bindViews();
		movieShow = (CinemaMovieShow) getIntent().getSerializableExtra(
				"movieShow");
		cityId = getIntent().getStringExtra("cityId");
		LogUtil.logDebug("", "cityId:" + cityId);
		cinemaGroups.clear();
		cinemas.clear();
		cinemaLoader.requestCinemaList(cityId, "", "1");
		cinemaLoader.requestNetwork();
	}

	@Override
	public void onBackPressed() {
		finish();
	}

	@Override
	public void onClick(View v) {
		LogUtil.logDebug(TAG, v.getId()+"");
		switch (v.getId()) {
		case R.id.title_bar_left_img:
			finish();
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
