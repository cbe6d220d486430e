/*
 * Logs in with a password from the account tab, then checks the refusal of a wrong password and
 * the answers of the third-party login buttons. The account page is built with an
 * ActivityController so the test can pause and stop it while the login screen is open and resume
 * it afterwards, as when the user comes back. A successful login stores the session id both in
 * LocationInfo and in the login preferences, while refusals leave it empty.
 */
package com.jalladex.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.jalladex.AppTest;
import com.jalladex.activity.LeyingTicketApp;
import com.jalladex.activity.HomePageActiviy;
import com.jalladex.activity.R;
import com.jalladex.activity.TaoBaoAuthWap;
import com.jalladex.activity.login.MyAccountLoginLeying;
import com.jalladex.activity.movies.HomeMoviesListActivity;
import com.jalladex.activity.myaccount.MyAccountFirstPage;
import com.jalladex.model.LocationInfo;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Password login from the account tab, its refusal and third-party login. */
public class LoginTest extends AppTest {

	private static void type(MyAccountLoginLeying screen, int id, String text) {
		((TextView) screen.findViewById(id)).setText(text);
	}

	@Test
	public void accountTabOpensLoginAndARegisteredAccountLogsIn() {
		HomeMoviesListActivity home = home();
		waitFor("the tab bar to take taps", () -> System.currentTimeMillis()
				- HomePageActiviy.lastClickTime >= HomePageActiviy.clickIntervalMillis);
		home.findViewById(R.id.tab_my).performClick();
		// The page is built from the intent the home screen started, so it runs as if opened from
		// the tab.
		ActivityController<MyAccountFirstPage> account = Robolectric.buildActivity(MyAccountFirstPage.class,
				shadowOf(home).getNextStartedActivity()).setup();
		account.get().findViewById(R.id.myaccount_login_hint).performClick();
		MyAccountLoginLeying screen = follow(account.get(), MyAccountLoginLeying.class);
		// Pausing and stopping the account page mirrors it being covered by the login screen.
		account.pause().stop();

		type(screen, R.id.account_input, "13800138000");
		type(screen, R.id.login_password_input, "123456");
		screen.findViewById(R.id.login_button).performClick();
		waitFor("the login", screen::isFinishing);
		assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
		// The session id kept in memory must equal the one saved in the login preferences.
		assertEquals(LocationInfo.sessionId, LeyingTicketApp.getLoginPrefs().get("SESSION_ID"));

		// back on the account page, which now shows the user
		account.restart().resume();
		TextView nickname = (TextView) account.get().findViewById(R.id.myaccount_nickname_text);
		waitFor("the user", () -> nickname.isShown() && "影迷小王".equals(nickname.getText().toString()));
	}

	@Test
	public void wrongPasswordIsRefusedWithTheServersMessage() {
		MyAccountLoginLeying screen = launch(MyAccountLoginLeying.class, new Intent());
		type(screen, R.id.account_input, "13800138000");
		type(screen, R.id.login_password_input, "654321");
		screen.findViewById(R.id.login_button).performClick();
		waitFor("the refusal", () -> "用户名或密码错误".equals(ShadowToast.getTextOfLatestToast()));
		// A refused login keeps the screen open.
		assertFalse(screen.isFinishing());
		assertTrue(LocationInfo.sessionId.isEmpty());
	}

	@Test
	public void thirdPartyLoginAnswersThatThePlatformIsNotAvailable() {
		MyAccountLoginLeying screen = launch(MyAccountLoginLeying.class, new Intent());
		for (int button : new int[] { R.id.quick_btn_qq, R.id.quick_btn_weibo }) {
			screen.findViewById(button).performClick();
			// Each of these two buttons shows a progress dialog that closes once the platform
			// answers that it cannot log in.
			Dialog progress = ShadowDialog.getLatestDialog();
			assertTrue(progress.isShowing());
			waitFor("the platform's answer", () -> !progress.isShowing());
		}
		screen.findViewById(R.id.quick_btn_wehcat).performClick();
		waitFor("the WeChat answer", () -> "请检查微信版本或者安装微信".equals(ShadowToast.getTextOfLatestToast()));

		screen.findViewById(R.id.quick_btn_taob).performClick();
		Dialog progress = ShadowDialog.getLatestDialog();
		Intent toTaobao = shadowOf(screen).peekNextStartedActivity();
		// The auth screen finishes immediately; handing a cancelled result back must close the
		// progress dialog.
		assertTrue(follow(screen, TaoBaoAuthWap.class).isFinishing());
		shadowOf(screen).receiveResult(toTaobao, Activity.RESULT_CANCELED, null);
		assertFalse(progress.isShowing());

		assertFalse(screen.isFinishing());
		assertTrue(LocationInfo.sessionId.isEmpty());
	}
}
