/*
 * Tests the app's broadcast receivers: a location fix in another city, push notification clicks,
 * and the push bind. Broadcasts are delivered on the main looper, so each send is followed by
 * idling it before the result is checked.
 */
package com.jalladex.promo;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;

import com.baidu.location.LocationClient;
import com.jalladex.AppTest;
import com.jalladex.R;
import com.jalladex.activity.AppActivityDetail;
import com.jalladex.activity.HomeActivityList;
import com.jalladex.activity.LeyingTicketApp;
import com.jalladex.activity.movies.HomeMoviesListActivity;
import com.jalladex.receive.MyPushMessageReceiver;

import org.junit.After;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The receivers: a new location fix reaches the open screen, push binds and clicked push notifications. */
public class ReceiversTest extends AppTest {

	/**
	 * Clears the location a test set on the LocationClient, so the next test does not start from
	 * it.
	 */
	@After
	public void backToBeijing() {
		LocationClient.setLocation(null);
	}

	@Test
	public void aFixInAnotherCityOffersToSwitchToIt() {
		HomeMoviesListActivity home = home();
		LocationClient.setLocation("31.23,121.47,上海市");
		// The new fix is requested directly from the home's client, and the test waits for the
		// dialog asking whether to switch to 上海市.
		home.locationClient.requestLocation();
		waitFor("the city prompt", () -> ShadowDialog.getLatestDialog() != null
				&& textOf(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("是否切换到上海市"));
	}

	@Test
	public void aClickedPushOpensItsPageAndABindIsReportedWithTheNextClientIdRequest() {
		Application app = RuntimeEnvironment.getApplication();
		// A click without custom_content names no page to open.
		app.sendBroadcast(new Intent("com.baidu.android.pushservice.action.notification.CLICK")
				.setPackage(app.getPackageName()).putExtra("title", "新片首映")); // nothing to open
		// Idling the main looper delivers the broadcast before the check.
		shadowOf(Looper.getMainLooper()).idle();
		assertNull(shadowOf(app).getNextStartedActivity());
		// The url in custom_content becomes the page that opens, and the title extra is the
		// heading the page shows.
		app.sendBroadcast(new Intent("com.baidu.android.pushservice.action.notification.CLICK")
				.setPackage(app.getPackageName()).putExtra("title", "新片首映")
				.putExtra("custom_content", "{\"url\":\"" + server.baseUrl() + "/page/promo1\"}"));
		shadowOf(Looper.getMainLooper()).idle();
		// The receiver starts the page from the application context, so the test launches the page
		// from that intent itself.
		AppActivityDetail page = launch(AppActivityDetail.class, shadowOf(app).getNextStartedActivity());
		assertTrue(textOf(page.getWindow().getDecorView()).contains("新片首映"));
		String url = shadowOf((WebView) page.findViewById(R.id.wap)).getLastLoadedUrl();
		assertTrue(url, url.startsWith(server.baseUrl() + "/page/promo1?"));

		// The device id is set to a known value, so a changed value later shows that the client id
		// request ran.
		LeyingTicketApp.getLoginPrefs().putString("SHARE_DEVICEID", "cid0");
		// A bind answer with error_code 0 marks the receiver as bound.
		app.sendBroadcast(new Intent("com.baidu.android.pushservice.action.RECEIVE").setPackage(app.getPackageName())
				.putExtra("error_code", 0).putExtra("user_id", "u1").putExtra("channel_id", "c1"));
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(MyPushMessageReceiver.isBound);
		launch(HomeActivityList.class, new Intent());
		// Opening a list screen sends the client id request, which clears isBound and stores a new
		// device id.
		waitFor("the client id", () -> !MyPushMessageReceiver.isBound);
		assertFalse("cid0".equals(LeyingTicketApp.getLoginPrefs().getString("SHARE_DEVICEID")));
	}
}
