/*
 * Robolectric tests that drive the base layer's dialogs against a mock server, covering the
 * service phone dialog, the update prompt, its progress dialog and the background download
 * service. homeWithPrompt sets up most update tests: it publishes a release on MockServer, resets
 * cached file paths and storage state, starts the app from the splash and returns the home screen
 * once the prompt naming the new version is open. AppConfig.hasNewVersion, AppConfig.progress and
 * a private check time in HandlerActiviy are static and shared between tests, so forgetTheLastInit
 * resets them before and after each test.
 */
package com.jalladex.promo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.widget.TextView;

import com.jalladex.AppTest;
import com.jalladex.R;
import com.jalladex.Service.VersionService;
import com.jalladex.activity.LeyingTicketApp;
import com.jalladex.activity.base.HandlerActiviy;
import com.jalladex.activity.login.StartScreenActivity;
import com.jalladex.activity.movies.HomeMoviesListActivity;
import com.jalladex.activity.myaccount.TicketMachineInfo;
import com.jalladex.utils.AppConfig;

import java.lang.reflect.Field;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import server.MockServer;

/** The base layer's dialogs: the service phone, the update prompt, its download progress and the background download. */
public class BaseDialogsTest extends AppTest {

	@Test
	public void theServicePhoneDialogDialsTheNumberFromTheServer() {
		home();
		TicketMachineInfo screen = launch(TicketMachineInfo.class, new Intent());
		screen.findViewById(R.id.ticket_machine_hotline_text).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		TextView first = (TextView) dialog.findViewById(R.id.dialog_first);
		// The dialog shows the number with dashes, while the dial intent below carries only the
		// digits, so both forms are checked.
		assertEquals("拨打:400-000-0000", first.getText().toString());
		first.performClick();
		Intent dial = shadowOf(screen).getNextStartedActivity();
		assertEquals(Intent.ACTION_DIAL, dial.getAction());
		assertEquals("tel:4000000000", dial.getDataString());
		// Choosing the number also has to dismiss the dialog, not only start the dialer.
		assertTrue(!dialog.isShowing());
	}

	/** A new process: the init check that a test in this JVM made is forgotten, so the next start asks again. */
	@Before
	@After
	public void forgetTheLastInit() throws Exception {
		// Passing null as the target to setLong works only because the field is static; if the
		// field is renamed, getDeclaredField throws and every test in this class fails in setup.
		Field lastCheck = HandlerActiviy.class.getDeclaredField("lastUpdateCheck");
		lastCheck.setAccessible(true);
		lastCheck.setLong(null, 0);
		// Left true by an earlier test, this flag would let homeWithPrompt's wait for the init's
		// answer pass before this run's own answer arrived.
		AppConfig.hasNewVersion = false;
	}

	/** The home of a run after the server published a newer version, with the update prompt open. */
	private HomeMoviesListActivity homeWithPrompt(boolean forced) throws Exception {
		// The forced flag decides which variant of the prompt the calling test expects: one that
		// can be ignored, or one that allows only upgrade or quit.
		MockServer.release("9.0", "修复若干问题", forced);
		// The file paths that an earlier test in this JVM kept are forgotten too.
		Field paths = FileProvider.class.getDeclaredField("sCache");
		paths.setAccessible(true);
		((Map<?, ?>) paths.get(null)).clear();
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		LeyingTicketApp.getLoginPrefs().put("SHARE_GUIDE2.6.1", true);
		StartScreenActivity start = launch(StartScreenActivity.class, new Intent());
		// peekNextStartedActivity leaves the intent in place, so follow can still consume it on
		// the next step.
		waitFor("the splash to pass", () -> shadowOf(start).peekNextStartedActivity() != null);
		// the splash passes on a timer, but the home offers the update only if the init's answer came first
		waitFor("the init's answer", () -> AppConfig.hasNewVersion);
		HomeMoviesListActivity home = follow(start, HomeMoviesListActivity.class);
		waitFor("the update prompt", () -> textOf(ShadowDialog.getLatestDialog().getWindow().getDecorView())
				.contains("9.0"));
		return home;
	}

	@Test
	public void theUpdatePromptDownloadsTheNewVersionAndInstallsIt() throws Exception {
		HomeMoviesListActivity home = homeWithPrompt(false);
		Dialog prompt = ShadowDialog.getLatestDialog();
		String shown = textOf(prompt.getWindow().getDecorView());
		// The shown text is the assertion message, so a failure prints what the prompt actually
		// said.
		assertTrue(shown, shown.contains("当前版本还可用") && shown.contains("修复若干问题") && shown.contains("暂时忽略"));
		// backToOrderList is the id of the prompt's update button here, whatever its name
		// suggests.
		prompt.findViewById(R.id.backToOrderList).performClick();
		AlertDialog progress = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("版本更新进度提示", shadowOf(progress).getTitle().toString());
		// The download runs asynchronously, so the test polls until the install intent is started.
		waitFor("the install", () -> shadowOf(home).peekNextStartedActivity() != null);
		Intent install = shadowOf(home).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		// The file name carries the "9.0" version that homeWithPrompt published.
		assertTrue(install.getDataString(), install.getDataString().endsWith("leying-9.0.apk"));
		assertEquals(100, AppConfig.progress);
	}

	@Test
	public void aForcedUpdateLoadsNothingAndOffersOnlyToUpgradeOrQuit() throws Exception {
		HomeMoviesListActivity home = homeWithPrompt(true);
		String shown = textOf(ShadowDialog.getLatestDialog().getWindow().getDecorView());
		assertTrue(shown, shown.contains("当前版本已被停用") && shown.contains("退出"));
		// A movie title that the mock server's movie list returns must not appear, showing the
		// forced prompt blocked loading the home's content.
		assertTrue(!textOf(home.getWindow().getDecorView()).contains("星际旅程"));
		ShadowDialog.getLatestDialog().findViewById(R.id.backToOrderList).performClick();
		AlertDialog progress = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("退出", progress.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
		// With the negative button hidden, quitting is the only alternative the progress dialog
		// leaves to finishing the upgrade.
		assertEquals(View.GONE, progress.getButton(DialogInterface.BUTTON_NEGATIVE).getVisibility());
	}

	@Test
	public void theBackgroundDownloadShowsItsProgressAsANotification() throws Exception {
		HomeMoviesListActivity home = homeWithPrompt(false);
		ShadowDialog.getLatestDialog().findViewById(R.id.backToOrderList).performClick();
		// The positive button of the non-forced progress dialog moves the download to the
		// background; idling the main looper runs the posted work that starts the service.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// Only the intent is recorded here; the service itself is created by hand further down
		// from this same intent.
		Intent start = shadowOf(home).getNextStartedService();
		assertEquals(VersionService.class.getName(), start.getComponent().getClassName());
		// The download's progress as the update dialog's handler records it, once the download's own
		// messages (the install is its last) no longer set it.
		waitFor("the install", () -> shadowOf(home).peekNextStartedActivity() != null);
		// Set after the install so the download's own messages can no longer overwrite it, giving
		// the notification a fixed partial value.
		AppConfig.progress = 40;
		// create() runs the service's onCreate, which is expected to post the single progress
		// notification.
		Robolectric.buildService(VersionService.class, start).create();
		NotificationManager notes = (NotificationManager) home.getSystemService(Context.NOTIFICATION_SERVICE);
		assertEquals(1, shadowOf(notes).getAllNotifications().size());
		assertEquals(StartScreenActivity.class.getName(), // a tap opens the app
				shadowOf(shadowOf(notes).getAllNotifications().get(0).contentIntent).getSavedIntent().getComponent().getClassName());
		AppConfig.progress = 100;
		// Reaching 100 is what makes the service take the notification away, which the test polls
		// for.
		waitFor("the end of the download", () -> shadowOf(notes).getAllNotifications().isEmpty());
	}
}
