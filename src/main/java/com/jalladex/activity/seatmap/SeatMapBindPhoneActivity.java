/*
 * Reuses the phone-binding screen of MyAccountBindNewPhine as it is, except that after the
 * parent's onCreate builds the layout it makes the myaccount_set_bind_hint view visible.
 */
package com.jalladex.activity.seatmap;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import com.jalladex.R;
import com.jalladex.activity.myaccount.MyAccountBindNewPhine;

public class SeatMapBindPhoneActivity extends MyAccountBindNewPhine{
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		((RelativeLayout) findViewById(R.id.myaccount_set_bind_hint)).setVisibility(View.VISIBLE);
	}
}
