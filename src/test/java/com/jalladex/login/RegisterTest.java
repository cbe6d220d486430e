/*
 * Tests registration on the login screen, from requesting an SMS code through submitting it with a
 * password, reading the expected code from MockServer. Each helper builds on the one before:
 * sendCode opens the form and requests a code, openRegister also waits for that code to be sent,
 * and submit fills in the code and password and submits. Refusals are recognized by their toasts,
 * and no session id may be set after one.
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
import com.jalladex.activity.myaccount.MyAccountServiceAgreement;
import com.jalladex.model.LocationInfo;
import com.jalladex.view.CommonRemindDialog;

import org.junit.Test;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.MockServer;

/** Register on the login screen: SMS code, then the account; and its refusals. */
public class RegisterTest extends AppTest {
	/**
	 * An unregistered number, so the code request succeeds and the account can be created.
	 */
	private static final String PHONE = "13700137000";

	/** Opens the register form and asks for an SMS code for the phone. */
	private static MyAccountLoginLeying sendCode(String phone) {
		MyAccountLoginLeying screen = launch(MyAccountLoginLeying.class, new Intent());
		// Switches to the register form; idling the main looper applies the switch before the
		// fields are used.
		screen.findViewById(R.id.register_button).performClick();
		Shadows.shadowOf(Looper.getMainLooper()).idle();
		// the register form's number field is the one the code calls passwordInput
		((TextView) screen.findViewById(R.id.register_password_input)).setText(phone);
		// Does not wait, so callers can wait for whichever toast they expect: sent, or already
		// registered.
		screen.findViewById(R.id.register_send_code_button).performClick();
		return screen;
	}

	private static MyAccountLoginLeying openRegister() {
		MyAccountLoginLeying screen = sendCode(PHONE);
		waitFor("the SMS code", () -> "验证码已发送".equals(ShadowToast.getTextOfLatestToast()));
		return screen;
	}

	private static void submit(MyAccountLoginLeying screen, String code, String password) {
		((TextView) screen.findViewById(R.id.register_code_input)).setText(code);
		((TextView) screen.findViewById(R.id.register_phone_input)).setText(password);
		screen.findViewById(R.id.register_submit_button).performClick();
	}

	@Test
	public void aNewNumberRegistersWithTheSmsCodeAndCanLogIn() {
		MyAccountLoginLeying screen = openRegister();
		submit(screen, MockServer.lastCode(PHONE), "abc123");
		waitFor("the registration", screen::isFinishing);
		assertEquals("注册成功", ShadowToast.getTextOfLatestToast());
		assertFalse(LocationInfo.sessionId.isEmpty());

		// Logs in with the new number and password through the base class's login helper, showing
		// the account is usable.
		login(PHONE, "abc123");
	}

	@Test
	public void aShortPasswordUnreadTermsOrAWrongCodeAreRefused() {
		MyAccountLoginLeying screen = openRegister();
		// A 5-character password is refused on the spot, without a request, so the toast can be
		// checked without waiting.
		submit(screen, MockServer.lastCode(PHONE), "abc12");
		assertEquals("请输入密码(6-20位字符)", ShadowToast.getTextOfLatestToast());

		// This tap unchecks the agreement box, which is checked by default, so the next submit is
		// refused for unread terms.
		screen.findViewById(R.id.agree_check_box).performClick();
		submit(screen, MockServer.lastCode(PHONE), "abc123");
		assertEquals("请阅读并同意服务协议", ShadowToast.getTextOfLatestToast());
		screen.findViewById(R.id.agreement_text).performClick();
		MyAccountServiceAgreement terms = follow(screen, MyAccountServiceAgreement.class);
		assertFalse(textOf(terms.findViewById(R.id.agreement_text)).trim().isEmpty());
		// Checks the box again so that only the code is wrong in the next submit.
		screen.findViewById(R.id.agree_check_box).performClick();

		// Uses a six-digit code that is guaranteed to differ from the one sent: 111111 if the sent
		// code is 000000, otherwise 000000.
		submit(screen, "000000".equals(MockServer.lastCode(PHONE)) ? "111111" : "000000", "abc123");
		waitFor("the refusal", () -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(screen.isFinishing());
		assertTrue(LocationInfo.sessionId.isEmpty());
	}

	@Test
	public void aRegisteredNumberIsOfferedThePasswordReset() {
		// This number is already registered, so the code request is refused and a password reset
		// is offered instead.
		MyAccountLoginLeying screen = sendCode("13800138000");
		waitFor("the refusal", () -> "该手机号已注册，是否找回密码？".equals(ShadowToast.getTextOfLatestToast()));
		CommonRemindDialog dialog = (CommonRemindDialog) ShadowDialog.getLatestDialog();
		assertTrue(textOf(dialog.getWindow().getDecorView()).contains("找回密码"));
		// Tapping the dialog's message closes it and opens the forgot-password form, whose phone
		// field is then shown.
		dialog.messageView.performClick();
		Shadows.shadowOf(Looper.getMainLooper()).idle();
		assertFalse(dialog.isShowing());
		assertTrue(screen.findViewById(R.id.phone_input).isShown());
	}
}
