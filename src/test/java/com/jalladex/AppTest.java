package com.jalladex;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import com.jalladex.activity.LeyingTicketApp;
import com.jalladex.activity.R;
import com.jalladex.activity.login.MyAccountLoginLeying;
import com.jalladex.activity.login.StartScreenActivity;
import com.jalladex.activity.movies.HomeMoviesListActivity;
import com.jalladex.model.LocationInfo;

import server.MockServer;

/** Runs each test against a fresh replacement server on loopback, the way the start does. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
	protected MockServer server;

	@Before
	public void startServer() throws Exception {
		server = MockServer.start(0);
		// each test is a fresh install: the app's static store helper would still hold the last test's values
		java.lang.reflect.Field prefs = LeyingTicketApp.class.getDeclaredField("loginPrefs");
		prefs.setAccessible(true);
		prefs.set(null, null);
		LocationInfo.sessionId = LeyingTicketApp.getLoginPrefs().get("SESSION_ID");
		LocationInfo.boundMobile = null; // the bound phone that the last test's user info left
		LocationInfo.lastCityId = "-1";
		System.setProperty("leying.baseUrl", server.baseUrl());
		System.setProperty("baidu.location", "39.9,116.4,北京市");
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
				Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION,
				Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE,
				Manifest.permission.READ_EXTERNAL_STORAGE);
	}

	@After
	public void stopServer() throws Exception {
		for (ActivityController<?> screen : LAUNCHED) {
			try {
				screen.pause().stop().destroy();
			} catch (RuntimeException e) {
				// a screen that is already closed, or whose closing fails, is left as it is
			}
		}
		LAUNCHED.clear();
		server.stop();
		// the next test is a fresh install too: its app makes a new disk cache in its own folder, with the default city
		java.lang.reflect.Field cache = com.jalladex.utils.cache.DiskCache.class.getDeclaredField("instance");
		cache.setAccessible(true);
		cache.set(null, null);
		com.jalladex.utils.AppState.currentUser = null;
		com.jalladex.utils.AppConfig.progress = 0; // an update download's progress, which waits read
		com.jalladex.activity.movies.MovieDetail.movieScoreList.clear();
	}

	/** A later run's start: the guide was seen, so the splash opens the movies home, filled from the server. */
	protected HomeMoviesListActivity home() {
		LeyingTicketApp.getLoginPrefs().put("SHARE_GUIDE2.6.1", true);
		StartScreenActivity start = launch(StartScreenActivity.class, new Intent());
		waitFor("the splash to pass", () -> shadowOf(start).peekNextStartedActivity() != null);
		HomeMoviesListActivity home = follow(start, HomeMoviesListActivity.class);
		waitFor("the movies", () -> textOf(home.getWindow().getDecorView()).contains("星际旅程"));
		return home;
	}

	/** Logs in through the app's own login screen, as a user does, and returns once the session is kept. */
	protected static MyAccountLoginLeying login(String phone, String password) {
		MyAccountLoginLeying screen = launch(MyAccountLoginLeying.class, new Intent());
		((TextView) screen.findViewById(R.id.account_input)).setText(phone);
		((TextView) screen.findViewById(R.id.login_password_input)).setText(password);
		screen.findViewById(R.id.login_button).performClick();
		waitFor("the login", () -> screen.isFinishing() && LocationInfo.sessionId != null
				&& !LocationInfo.sessionId.isEmpty());
		return screen;
	}

	/** Signs up a new user on the login screen's register form, with the SMS code the server sent. */
	protected static void register(MyAccountLoginLeying screen, String phone, String password) {
		screen.findViewById(R.id.register_button).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		((TextView) screen.findViewById(R.id.register_password_input)).setText(phone); // the form's number field
		screen.findViewById(R.id.register_send_code_button).performClick();
		waitFor("the SMS code", () -> MockServer.lastCode(phone) != null);
		((TextView) screen.findViewById(R.id.register_code_input)).setText(MockServer.lastCode(phone));
		((TextView) screen.findViewById(R.id.register_phone_input)).setText(password);
		screen.findViewById(R.id.register_submit_button).performClick();
	}

	/** Lets the main thread run, timers included, until the condition holds (answers come from other threads). */
	protected static void waitFor(String what, BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 15000;
		while (!condition.getAsBoolean()) {
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out waiting for " + what);
			}
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
	}

	protected static <T extends Activity> T launch(Class<T> type, Intent intent) {
		ActivityController<T> controller = Robolectric.buildActivity(type, intent);
		LAUNCHED.add(controller);
		return controller.setup().get();
	}

	/** The screens a test opened; they close after it, so their timers stop touching views in the next test. */
	private static final java.util.List<ActivityController<?>> LAUNCHED = new java.util.ArrayList<ActivityController<?>>();

	/** Starts the activity that {@code from} asked for, checking that it is of the expected type. */
	protected static <T extends Activity> T follow(Activity from, Class<T> type) {
		Intent next = shadowOf(from).getNextStartedActivity();
		if (next == null || !type.getName().equals(next.getComponent().getClassName())) {
			throw new AssertionError("expected " + type.getSimpleName() + " but got " + next);
		}
		return launch(type, next);
	}

	/** All the text a view tree shows, for checking what a screen displays. */
	protected static String textOf(View view) {
		StringBuilder out = new StringBuilder();
		if (view instanceof TextView) {
			out.append(((TextView) view).getText()).append('\n');
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				out.append(textOf(group.getChildAt(i)));
			}
		}
		return out.toString();
	}
}
