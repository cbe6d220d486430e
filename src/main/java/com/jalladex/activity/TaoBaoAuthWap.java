/*
 * Stand-in for the Taobao sign-in web page (a sign-in service that is not rebuilt here). It offers
 * no Taobao login: it says so and closes at once with RESULT_CANCELED, so the login screen that
 * started it for a result only hides its progress dialog. The real page answers 8 with "token" and "userId".
 */
package com.jalladex.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Toast;

public class TaoBaoAuthWap extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Toast.makeText(this, "淘宝登录暂不可用", Toast.LENGTH_SHORT).show();
		setResult(RESULT_CANCELED);
		finish();
	}
}
