/*
 * Stand-in for the payment web page (Alipay WAP and CMB pay, payment services that are not rebuilt
 * here). PayHelper starts it for request code 12344 with the extras OrderType, OrderNum, payPath
 * and PayMoney. It answers unpaid: it closes at once with RESULT_CANCELED, never with the paid
 * result 12344.
 */
package com.jalladex.activity;

import android.app.Activity;
import android.os.Bundle;

public class WapPayViewActiviy extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setResult(RESULT_CANCELED);
		finish();
	}
}
