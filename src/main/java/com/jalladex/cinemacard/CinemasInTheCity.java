/*
 * Shows the cinemas of the current city as an expandable list grouped by area. onCreate binds the
 * views and starts a CinemaListRequest for AppState.currentCity. When that request succeeds,
 * onRequestSuccess rebuilds the groups from the parallel AreaHolder.areaNames and
 * AreaHolder.cinemas; when it fails, the network-state panel is shown instead. The static
 * needRefresh flag makes the next resume reload the list.
 */
package com.jalladex.cinemacard;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalladex.NetworkActiviy;
import com.jalladex.R;
import com.jalladex.cinemacard.adapter.CinemaExpandableAdapter;
import com.jalladex.cinemacard.request.CinemaListRequest;
import com.jalladex.core.AppState;
import com.jalladex.model.CinemaInfo;
import com.jalladex.network.request.AreaHolder;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

/**
 * 特定城市的影院列表
 *
 */
public class CinemasInTheCity extends NetworkActiviy {

	/**
	 * Distinct area names in first-seen order; the name at index i heads the group stored at index
	 * i of cityGroups.
	 */
	private String[] cityNames = null;
	private CinemaListRequest cinemaRequest;
	private ExpandableListView cinemaListView;
	LinearLayout networkLayout;
	private LinearLayout listLayout;
	private ImageView networkImage;
	private TextView networkText;
	private TextView networkTip;
	private Button cityNameButton;
	/**
	 * One ArrayList of CinemaInfo per entry of cityNames, in the same order.
	 */
	List cityGroups;
	
	/**
	 * Builds a fresh request from the city id current at call time, so a reload follows a city
	 * change.
	 */
	final void requestCinemas() {
		requesting = true;
		cinemaRequest = new CinemaListRequest(true, AppState.currentCity.getCityId());
		startRequest(cinemaRequest);
	}
	
	/**
	 * When true, the next onResume reloads the cinemas and clears it; onCreate and onDestroy also
	 * reset it to false.
	 */
	public static boolean needRefresh = false;

	@Override
	protected final void onRequestSuccess() {
		// A null request means the last list result was already consumed, so the list is not
		// rebuilt.
		if (cinemaRequest != null) {
			if (!succeeded) {
				showNetworkState(networkLayout, networkImage, networkText, networkTip);
			} else {
				networkLayout.setVisibility(View.GONE);
				listLayout.setVisibility(View.VISIBLE);
				
				cityGroups = new ArrayList();
				Vector uniqueCities = new Vector();
				
				// Names and cinemas are read as parallel collections: cinemas.get(j) belongs to
				// areaNames[j]. The first name seeds the distinct list, so a non-null array needs
				// at least one entry.
				if (AreaHolder.areaNames != null) {
					uniqueCities.addElement(AreaHolder.areaNames[0]);
					// Keeps first-seen order, e.g. areaNames [A, B, A, C] gives cityNames [A, B,
					// C].
					for (int i = 1; i < AreaHolder.areaNames.length; i++) {
						boolean isAppend = true;
						for (int j = 0; j < uniqueCities.size(); j++) {
							if(((String)uniqueCities.elementAt(j)).equals(AreaHolder.areaNames[i])) isAppend = false;
						}
						if(isAppend) uniqueCities.addElement(AreaHolder.areaNames[i]);
					}
					
					cityNames = new String[uniqueCities.size()];
					for (int i = 0; i < cityNames.length; i++) {
						cityNames[i] = String.valueOf(uniqueCities.elementAt(i));
					}
					
					// Continuing the example, group A gets cinemas 0 and 2, B gets cinema 1 and C
					// gets cinema 3.
					for(int i=0; i<cityNames.length; i++){
						ArrayList citys = new ArrayList();
						for (int j = 0; j < AreaHolder.areaNames.length; j++) {
							if(cityNames[i].equals(AreaHolder.areaNames[j])){
								citys.add((CinemaInfo) AreaHolder.cinemas.get(j));
							}
						}
						cityGroups.add(citys);
					}
					
					CinemaExpandableAdapter adapter = new CinemaExpandableAdapter(this, cityNames, cityGroups);
					cinemaListView.setAdapter(adapter);
					// Every group starts expanded.
					if(cityGroups.size() > 0){
						for(int i=0; i<cityGroups.size(); i++){
							cinemaListView.expandGroup(i);
						}
					}
					
					cinemaListView.setOnChildClickListener(new CinemaChildClickListener(this));
				}
				
				// Marks the result as consumed; after a failed result the request stays set.
				cinemaRequest = null;
			}
		}
		super.onRequestSuccess();
	}

	@Override
	protected final void onRequestFailed() {
		super.onRequestFailed();
		listLayout.setVisibility(View.GONE);
		showNetworkState(networkLayout, networkImage, networkText, networkTip);
	}

	public void onBackPressed() {
		super.onBackPressed();
	}

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.cinemacard_city_cinema_list);
		needRefresh = false;
		listLayout = (LinearLayout) findViewById(R.id.ll_list);
		networkLayout = (LinearLayout) findViewById(R.id.network_lay);
		networkImage = (ImageView) findViewById(R.id.img_network);
		networkText = (TextView) findViewById(R.id.network);
		networkTip = (TextView) findViewById(R.id.network_tip);
		networkLayout.setOnClickListener(new NetworkClickListener(this));

		cityNameButton = (Button) findViewById(R.id.btn_city_name);
		cinemaListView = (ExpandableListView) findViewById(R.id.expandableListView);
		cinemaListView.setGroupIndicator(null);
		cinemaListView.setOnGroupClickListener(new CinemaGroupClickListener(this));

		cityNameButton.setOnClickListener(new CityButtonClickListener(this));
		requestCinemas();
	}

	protected void onDestroy() {
		super.onDestroy();
		needRefresh = false;
	}

	protected void onResume() {
		// Runs on every resume, so the label follows a city changed on another screen.
		cityNameButton.setText(AppState.currentCity.getCityName());
		if(needRefresh){
			requestCinemas();
			needRefresh = false;
		}
		super.onResume();
	}

}
