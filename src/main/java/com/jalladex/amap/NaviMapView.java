/*
 * Shows a map with a marker at either one cinema or the current city, plus a row of tappable area
 * names. onCreate picks the mode from AppState.singleCinemaMode: single-cinema mode hides the
 * bottom bar and marks the cinema. Otherwise the area row is built from a cinema list and the city
 * is marked. Static fields hold the selected area, the cinema list and the cinema, and
 * shouldFinish makes this screen close the next time it resumes.
 */
package com.jalladex.amap;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.amap.mapapi.core.GeoPoint;
import com.amap.mapapi.map.MapActivity;
import com.amap.mapapi.map.MapView;
import com.amap.mapapi.map.p;
import com.jalladex.R;
import com.jalladex.common.AppState;
import com.jalladex.model.CinemaInfo;
import com.jalladex.net.request.AreaHolder;

import java.util.ArrayList;
import java.util.List;

public class NaviMapView extends MapActivity {
	public static String selectedArea;
	/**
	 * Read instead of AreaHolder.cinemaList when AppState.useNaviCinemas is set.
	 */
	public static ArrayList cinemas = new ArrayList();
	public static CinemaInfo cinemaInfo;
	
	public static boolean shouldFinish = false;

	private List areaNames;
	GeoPoint myLocation;


	LocationOverlay locationOverlay;

	com.amap.mapapi.map.e mapController;

	MapView mapView;

	Handler handler = new NaviMapHandler(this);

	p mapLifecycle;
	private Button positionButton;

	/**
	 * Builds the area list with 全部 first, then each distinct area in first-seen order, so areas A,
	 * B, A give 全部, A, B. The contains check is linear, so the cost grows with the square of the
	 * cinema count.
	 */
	private void loadAreaNames() {
		areaNames.add("全部");
		if (AppState.useNaviCinemas) {
			for (int i = 0; i < cinemas.size(); i++) {
				if (areaNames.contains(((CinemaInfo) cinemas.get(i)).getArea())) {
					continue;
				}
				areaNames.add(((CinemaInfo) cinemas.get(i)).getArea());
			}
		} else {
			for (int i = 0; i < AreaHolder.cinemaList.size(); i++) {
				if (areaNames.contains(((CinemaInfo) AreaHolder.cinemaList.get(i)).getArea())) {
					continue;
				}
				areaNames.add(((CinemaInfo) AreaHolder.cinemaList.get(i)).getArea());
			}
		}
	}

	private void addAreaViews() {

		LinearLayout linearLayout = (LinearLayout) findViewById(R.id.line_area);

		for (int i = 0; i < areaNames.size(); i++) {
			TextView textView = new TextView(this);
			textView.setText((CharSequence) areaNames.get(i));
			textView.setTextSize(15.0f);
			textView.setLayoutParams(new LinearLayout.LayoutParams(-2, -2));
			textView.setGravity(17);
			// The first entry, 全部, starts in the highlight color, matching the selectedArea value
			// set in onCreate.
			if (i == 0) {
				textView.setTextColor(-21472);
			} else {
				textView.setTextColor(0xFF000000);
			}
			textView.setOnClickListener(new AreaClickListener(this, linearLayout, textView));
			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-2, -2);
			layoutParams.setMargins(5, 0, 5, 0);
			linearLayout.addView(textView, layoutParams);
		}

	}

	/** 以当前城市位置重新放置位置标记 */
	static void refreshMyLocation(NaviMapView view) {
		view.mapView.g().remove(view.locationOverlay);
		// Degrees are scaled to integer microdegrees and the rest is truncated, so a latitude of
		// 31.5 becomes 31500000.
		view.myLocation = new GeoPoint((int) (AppState.currentCity.getLatitude().doubleValue() * 1E6),
				(int) (AppState.currentCity.getLongitude().doubleValue() * 1E6));
		Drawable drawable = view.getResources().getDrawable(R.drawable.my_location);
		drawable.setBounds(0, 0, drawable.getIntrinsicWidth(),
				drawable.getIntrinsicHeight());
		view.locationOverlay = new LocationOverlay(drawable, view, view.myLocation, view.mapView);
		view.mapView.g().add(view.locationOverlay);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		this.setContentView(R.layout.mapview);

		// Reset on each creation, so a flag left from an earlier instance does not close this one
		// in onResume.
		shouldFinish = false;

		mapView = (MapView) findViewById(R.id.amap);

		positionButton = (Button) findViewById(R.id.btn_position);

		areaNames = new ArrayList();

		mapController = mapView.f();
		mapLifecycle = new p(this, mapView);

		((TextView) findViewById(R.id.city_name)).setText(AppState.currentCity.getCityName());

		positionButton.setOnClickListener(new PositionClickListener(this));

		if (AppState.singleCinemaMode) {
			// Single-cinema mode takes its cinema from the CINEMA_INFO extra and places the marker
			// at its coordinates instead of the city's.
			cinemaInfo = (CinemaInfo) getIntent().getSerializableExtra("CINEMA_INFO");
			((RelativeLayout) findViewById(R.id.bottombar)).setVisibility(View.GONE);

			((TextView) findViewById(R.id.text_title)).setText(cinemaInfo.getName());
			myLocation = new GeoPoint((int) (cinemaInfo.getLatitude().doubleValue() * 1E6),
					(int) (cinemaInfo.getLongitude().doubleValue() * 1E6));
			mapController.a(myLocation);
			Drawable drawable1 = getResources().getDrawable(R.drawable.my_location);
			drawable1.setBounds(0, 0, drawable1.getIntrinsicWidth(),
					drawable1.getIntrinsicHeight());
			locationOverlay = new LocationOverlay(drawable1, this, myLocation, mapView);
			mapView.g().add(locationOverlay);

		} else {
			if (AppState.hasCinemaExtra) {
				// Read only when AppState.hasCinemaExtra is set; otherwise cinemaInfo keeps
				// whatever the static field already held.
				cinemaInfo = (CinemaInfo) getIntent().getSerializableExtra("CINEMA_XLFHL");
			}
			selectedArea = "全部";
			loadAreaNames();
			addAreaViews();
			myLocation = new GeoPoint((int) (AppState.currentCity.getLatitude().doubleValue() * 1E6),
					(int) (AppState.currentCity.getLongitude().doubleValue() * 1E6));
			mapController.a(myLocation);
			Drawable drawable = getResources().getDrawable(R.drawable.my_location);
			drawable.setBounds(0, 0, drawable.getIntrinsicWidth(),
					drawable.getIntrinsicHeight());
			locationOverlay = new LocationOverlay(drawable, this, myLocation, mapView);
			mapView.g().add(locationOverlay);
		}

	}

	@Override
	protected void onPause() {
		mapLifecycle.a();
		super.onPause();
	}

	@Override
	protected void onResume() {
		// finish does not end onResume early, so the lifecycle call and super.onResume still run.
		if (shouldFinish) {
			finish();
		}

		mapLifecycle.d();
		super.onResume();
	}

}
