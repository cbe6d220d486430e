/*
 * Resets a password through the login screen's forgot-password form, using the SMS code the mock
 * server records for the phone, and then checks which password logs in. The session id in
 * LocationInfo shows the outcome: it stays empty after a refused login and is set after a
 * successful one.
 */
package com.jalladex.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.jalladex.AppTest;
import com.jalladex.activity.R;
import com.jalladex.activity.login.MyAccountLoginLeying;
import com.jalladex.model.LocationInfo;

import org.junit.Test;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import server.MockServer;

/** Forgotten password: SMS code and a new password, then login with it. */
public class ForgetPasswordTest extends AppTest {

	private static void type(MyAccountLoginLeying screen, int id, String text) {
		((TextView) screen.findViewById(id)).setText(text);
	}

	@Test
	public void aResetPasswordLogsInAndTheOldOneNoLonger() {
		MyAccountLoginLeying screen = launch(MyAccountLoginLeying.class, new Intent());
		screen.findViewById(R.id.forget_pwd_text).performClick();
		// Runs the posted form switch so the forgot-password fields are in place before typing.
		Shadows.shadowOf(Looper.getMainLooper()).idle();
		type(screen, R.id.phone_input, "13900139000");
		screen.findViewById(R.id.send_code_button).performClick();
		// The code request is asynchronous, so the test waits for its success toast before reading
		// the code.
		waitFor("the SMS code", () -> "短信发送成功".equals(ShadowToast.getTextOfLatestToast()));

		// the code goes in the field the code calls passwordInput, the new password in codeInput
		type(screen, R.id.password_input, MockServer.lastCode("13900139000"));
		type(screen, R.id.code_input, "newpass1");
		screen.findViewById(R.id.submit_button).performClick();
		// After a successful reset the screen swaps back to the login form.
		waitFor("the login form again", () -> screen.findViewById(R.id.login_button) != null);
		assertEquals("操作成功", ShadowToast.getTextOfLatestToast());

		type(screen, R.id.account_input, "13900139000");
		// Any password but the new one must be refused, and that refusal leaves the session empty.
		type(screen, R.id.login_password_input, "654321");
		screen.findViewById(R.id.login_button).performClick();
		waitFor("the refusal", () -> "用户名或密码错误".equals(ShadowToast.getTextOfLatestToast()));
		assertTrue(LocationInfo.sessionId.isEmpty());

		type(screen, R.id.login_password_input, "newpass1");
		screen.findViewById(R.id.login_button).performClick();
		// A successful login finishes the login screen.
		waitFor("the login", screen::isFinishing);
		assertFalse(LocationInfo.sessionId.isEmpty());
	}
}
