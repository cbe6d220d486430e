/*
 * Checks the account area and a few screens reached from it: login state, profile edits, orders,
 * coupons, member cards, recharges, settings, feedback and cinema info. Each test reaches its
 * screens by tapping from the movies home and checking each started activity with follow, using
 * login, register, launch and waitFor from AppTest. Helpers set up common states: accountInfo logs
 * in and opens the info screen, cards opens the card list, order creates unpaid orders straight on
 * the mock server, and paidThroughAlipay scripts the payment SDK's answer. Results of finished
 * screens are passed back by hand with receiveResult, and checks read both screen text and
 * MockServer state such as SMS codes and paid marks.
 */
package com.jalladex.myaccount;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.jalladex.AppTest;
import com.jalladex.Service.VersionService;
import com.jalladex.activity.HomePageActiviy;
import com.jalladex.activity.LeyingTicketApp;
import com.jalladex.activity.R;
import com.jalladex.activity.cinemas.CinemaDetail;
import com.jalladex.activity.cinemas.CinemaMovieShowList;
import com.jalladex.activity.cinemas.HomeCinemaList;
import com.jalladex.activity.login.MyAccountLoginLeying;
import com.jalladex.activity.movies.HomeMoviesListActivity;
import com.jalladex.activity.myaccount.CardConsumedDetails;
import com.jalladex.activity.myaccount.MyAccountAbout;
import com.jalladex.activity.myaccount.MyAccountAddCard;
import com.jalladex.activity.myaccount.MyAccountBindNewPhine;
import com.jalladex.activity.myaccount.MyAccountCardCinemaList;
import com.jalladex.activity.myaccount.MyAccountCardList;
import com.jalladex.activity.myaccount.MyAccountChangeBindPhine;
import com.jalladex.activity.myaccount.MyAccountChangeLeyingPW;
import com.jalladex.activity.myaccount.MyAccountChangeNickname;
import com.jalladex.activity.myaccount.MyAccountCouponList;
import com.jalladex.activity.myaccount.MyAccountFeedbackList;
import com.jalladex.activity.myaccount.MyAccountFirstPage;
import com.jalladex.activity.myaccount.MyAccountLeyingInfo;
import com.jalladex.activity.myaccount.MyAccountOrderList;
import com.jalladex.activity.myaccount.MyAccountRecharge;
import com.jalladex.activity.myaccount.MyAccountRechargeResult;
import com.jalladex.activity.myaccount.MyAccountServiceAgreement;
import com.jalladex.activity.myaccount.MyAccountSetting;
import com.jalladex.activity.myaccount.MyAccountSuggestion;
import com.jalladex.activity.myaccount.TicketMachineInfo;
import com.jalladex.activity.ticketpay.OrderDetails;
import com.jalladex.activity.ticketpay.OrderPayActivity;
import com.jalladex.model.Cinema;
import com.jalladex.model.LocationInfo;
import com.jalladex.utils.AppConfig;
import com.jalladex.view.CommonRemindDialog;
import com.jalladex.view.PhotoDialog;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import server.MockServer;

/** The account screens, each opened from the account tab of the movies home. */
public class MyAccountTest extends AppTest {

	/** FileProvider keeps the folders it shares in a static cache, while each test gets new folders. */
	@Before
	public void forgetSharedFolders() throws Exception {
		// The field is private and static, so it is read by reflection and get(null) needs no
		// instance.
		Field cache = FileProvider.class.getDeclaredField("sCache");
		cache.setAccessible(true);
		((Map<?, ?>) cache.get(null)).clear();
	}

	/** The account tab, reached from the movies home's tab bar. */
	private MyAccountFirstPage accountHome() {
		// R.id.tab_my is the account tab in the home's tab bar.
		return tab(R.id.tab_my, MyAccountFirstPage.class);
	}

	private <T extends Activity> T tab(int id, Class<T> type) {
		HomeMoviesListActivity home = home();
		// Waits until clickIntervalMillis has passed since the tab bar's last recorded click, so
		// the tap counts.
		waitFor("the tab bar to take taps", () -> System.currentTimeMillis()
				- HomePageActiviy.lastClickTime >= HomePageActiviy.clickIntervalMillis);
		home.findViewById(id).performClick();
		return follow(home, type);
	}

	@Test
	public void accountHomeShowsTheLoginHintThenTheNicknameAndTheUnpaidDot() throws Exception {
		MyAccountFirstPage page = accountHome();
		// Logged out, the account home shows the login hint, and the order button leads to login.
		assertEquals(View.VISIBLE, page.findViewById(R.id.myaccount_login_hint).getVisibility());
		page.findViewById(R.id.my_account_order_btn).performClick();
		follow(page, MyAccountLoginLeying.class);

		login("13800138000", "123456");
		MyAccountFirstPage mine = accountHome();
		waitFor("the nickname", () -> shown(mine).contains("影迷小王"));
		// A logged-in user with no orders has no unpaid dot.
		assertEquals(View.GONE, mine.findViewById(R.id.my_account_order_unpaid_dot).getVisibility());
		// Creates an unpaid order on the server. Only the newly launched account home below loads
		// it.
		order("2_5");
		MyAccountFirstPage again = launch(MyAccountFirstPage.class, new Intent());
		waitFor("the unpaid dot", () -> again.findViewById(R.id.my_account_order_unpaid_dot).isShown());
		// Being shown is not enough; the dot must also have been laid out with a height.
		waitFor("the unpaid dot drawn", () -> again.findViewById(R.id.my_account_order_unpaid_dot).getHeight() > 0);

		again.findViewById(R.id.myaccount_avatar).performClick();
		MyAccountLeyingInfo info = follow(again, MyAccountLeyingInfo.class);
		// The info screen shows the last four digits of the phone number, the same check
		// accountInfo makes.
		waitFor("the account info", () -> shown(info).contains("8000"));
		logout(info);
		MyAccountFirstPage out = launch(MyAccountFirstPage.class, new Intent());
		// After logout a fresh account home hides the unpaid dot again.
		assertEquals(View.GONE, out.findViewById(R.id.my_account_order_unpaid_dot).getVisibility());
	}

	/** The account info's logout, confirmed in its dialog. */
	private static void logout(MyAccountLeyingInfo info) {
		// The top bar's right button opens the logout confirm dialog, and backToOrderList confirms
		// it.
		info.findViewById(R.id.background_treeview_right_bt).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.backToOrderList).performClick();
		waitFor("the logout", info::isFinishing);
	}

	/** Logged in, the account tab's avatar opens the account info, filled from the server. */
	private MyAccountLeyingInfo accountInfo(String phone, String password) {
		login(phone, password);
		MyAccountFirstPage page = accountHome();
		page.findViewById(R.id.myaccount_avatar).performClick();
		MyAccountLeyingInfo info = follow(page, MyAccountLeyingInfo.class);
		// For an 11-digit number, substring(7) keeps the last four digits. The info screen shows
		// them even when it masks the rest of the number.
		waitFor("the account info", () -> shown(info).contains(phone.substring(7)));
		return info;
	}

	private static String shown(Activity screen) {
		return textOf(screen.getWindow().getDecorView());
	}

	@Test
	public void aNewUsersGenderChangesBothWaysAndLogoutEndsTheSession() {
		MyAccountLoginLeying signUp = launch(MyAccountLoginLeying.class, new Intent());
		// Signs up a new account on a login screen launched directly. The screen finishes when
		// registration is done.
		register(signUp, "13700137000", "abc123");
		waitFor("the registration", signUp::isFinishing);
		MyAccountLeyingInfo info = accountInfo("13700137000", "abc123");
		TextView gender = (TextView) info.findViewById(R.id.tv_gender);
		info.findViewById(R.id.myaccount_gender).performClick();
		((PhotoDialog) ShadowDialog.getLatestDialog()).takePhotoButton.performClick();
		waitFor("the gender 女", () -> "女".equals(gender.getText().toString()));
		info.findViewById(R.id.myaccount_gender).performClick();
		PhotoDialog dialog = (PhotoDialog) ShadowDialog.getLatestDialog();
		assertEquals("男", dialog.albumButton.getText().toString());
		dialog.albumButton.performClick();
		waitFor("the gender 男", () -> "男".equals(gender.getText().toString()));

		logout(info);
		assertEquals("退出成功", ShadowToast.getTextOfLatestToast());
		// Logout also clears the static session id, so later server calls carry no session.
		assertEquals("", LocationInfo.sessionId);
	}

	@Test
	public void aPhotoFromTheGalleryOrCameraIsCroppedAndUploaded() {
		MyAccountLeyingInfo info = accountInfo("13800138000", "123456");
		info.findViewById(R.id.myaccount_leying_info_avatar_rl).performClick();
		// The gallery choice starts a pick intent. The camera choice starts an image-capture
		// intent.
		ShadowDialog.getLatestDialog().findViewById(R.id.dialog_register_bottom_select_bt).performClick();
		assertEquals(Intent.ACTION_PICK, shadowOf(info).getNextStartedActivity().getAction());
		info.findViewById(R.id.myaccount_leying_info_avatar_rl).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.dialog_register_bottom_takephoto_bt).performClick();
		Intent camera = shadowOf(info).getNextStartedActivity();
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
		// An OK camera result with no data is enough for the screen to start a crop of the
		// captured photo.
		shadowOf(info).receiveResult(camera, Activity.RESULT_OK, null);
		Intent crop = shadowOf(info).getNextStartedActivity();
		assertEquals("com.android.camera.action.CROP", crop.getAction());

		// A drawable resource of the app stands in as the cropped image, so the upload reads a
		// real image through its URI.
		Uri cropped = Uri.parse("android.resource://" + info.getPackageName() + "/" + R.drawable.banner1);
		shadowOf(info).receiveResult(crop, Activity.RESULT_OK, new Intent().setData(cropped));
		// The upload is finished when the upload-success toast appears.
		waitFor("the upload", () -> info.getString(R.string.avatar_upload_success).equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void aNewNicknameShowsOnTheAccountHomeAndAnEmptyOneIsRefused() {
		MyAccountLeyingInfo info = accountInfo("13800138000", "123456");
		info.findViewById(R.id.myaccount_leying_info_nickname_layout).performClick();
		MyAccountChangeNickname edit = follow(info, MyAccountChangeNickname.class);
		// buy_ticket_quick_get is the save button. With an empty nickname it shows the prompt
		// toast and leaves the screen open.
		edit.findViewById(R.id.buy_ticket_quick_get).performClick();
		assertEquals(edit.getString(R.string.tip_input_nickname), ShadowToast.getTextOfLatestToast());
		assertFalse(edit.isFinishing());

		((TextView) edit.findViewById(R.id.myaccount_changenickname_et)).setText("夜场常客");
		edit.findViewById(R.id.buy_ticket_quick_get).performClick();
		// A saved nickname finishes the editor, and a newly launched account home then shows it.
		waitFor("the saved nickname", edit::isFinishing);
		MyAccountFirstPage page = launch(MyAccountFirstPage.class, new Intent());
		waitFor("the nickname on the account home", () -> shown(page).contains("夜场常客"));
	}

	@Test
	public void thePasswordChangesOnlyWhenBothNewOnesMatch() {
		MyAccountLeyingInfo info = accountInfo("13900139000", "654321");
		info.findViewById(R.id.myaccount_leying_info_reset_layout).performClick();
		MyAccountChangeLeyingPW change = follow(info, MyAccountChangeLeyingPW.class);
		((TextView) change.findViewById(R.id.myaccount_changeleyingpw_old_pw)).setText("654321");
		((TextView) change.findViewById(R.id.myaccount_changeleyingpw_pw1)).setText("abc12345");
		((TextView) change.findViewById(R.id.myaccount_changeleyingpw_pw2)).setText("abc12346");
		change.findViewById(R.id.buy_ticket_quick_get).performClick();
		// Different new passwords are refused with the mismatch toast before anything is sent.
		assertEquals(change.getString(R.string.tip_pwd_two_inconformity), ShadowToast.getTextOfLatestToast());

		((TextView) change.findViewById(R.id.myaccount_changeleyingpw_pw2)).setText("abc12345");
		change.findViewById(R.id.buy_ticket_quick_get).performClick();
		waitFor("the new password", change::isFinishing);
		assertEquals(change.getString(R.string.tip_change_pwd_done), ShadowToast.getTextOfLatestToast());
		// Logging in with the new password shows the server changed it.
		login("13900139000", "abc12345");
	}

	@Test
	public void theBoundPhoneChangesAfterBothSmsCodes() {
		MyAccountLeyingInfo info = accountInfo("13800138000", "123456");
		info.findViewById(R.id.myaccount_tel_rl).performClick();
		MyAccountChangeBindPhine old = follow(info, MyAccountChangeBindPhine.class);
		// buy_ticket_query asks for a code for the currently bound phone. MockServer.lastCode
		// returns the last code sent to a number.
		old.findViewById(R.id.buy_ticket_query).performClick();
		waitFor("the code to the old phone", () -> MockServer.lastCode("13800138000") != null);
		// The button turns into a countdown label once the code is sent.
		waitFor("the countdown", () -> ((TextView) old.findViewById(R.id.buy_ticket_query)).getText().toString().endsWith("秒后重新获取"));
		((TextView) old.findViewById(R.id.buy_ticket_phone_et)).setText(MockServer.lastCode("13800138000"));
		old.findViewById(R.id.buy_ticket_quick_get).performClick();
		// A correct code finishes this screen and opens the new-number screen, which follow takes
		// next.
		waitFor("the old phone checked", old::isFinishing);

		MyAccountBindNewPhine bind = follow(old, MyAccountBindNewPhine.class);
		((TextView) bind.findViewById(R.id.et_new_mobile_phone_num_of_bind_new_phone)).setText("13700137000");
		bind.findViewById(R.id.btn_get_code_of_bind_new_phone).performClick();
		waitFor("the code to the new phone", () -> MockServer.lastCode("13700137000") != null);
		waitFor("the countdown", () -> ((TextView) bind.findViewById(R.id.btn_get_code_of_bind_new_phone)).getText().toString().endsWith("秒后重新获取"));
		((TextView) bind.findViewById(R.id.et_confirm_code_of_bind_new_phone)).setText(MockServer.lastCode("13700137000"));
		bind.findViewById(R.id.btn_confirm_of_bind_new_phone).performClick();
		// Confirming the new number ends in a remind dialog, and its messageView closes both the
		// dialog and the screen.
		waitFor("the remind dialog", () -> ShadowDialog.getLatestDialog() instanceof CommonRemindDialog);
		((CommonRemindDialog) ShadowDialog.getLatestDialog()).messageView.performClick();
		assertTrue(bind.isFinishing());
		MyAccountLeyingInfo again = launch(MyAccountLeyingInfo.class, new Intent());
		// A fresh info screen shows the new number masked, keeping its first three and last four
		// digits.
		waitFor("the new phone", () -> shown(again).contains("137****7000"));
	}

	/** An unpaid order of the logged-in user, made on the server as the seat map's order step makes it. */
	private String order(String seat) throws Exception {
		// Creates the order with a plain GET, using show 5001, the seat id and the logged-in
		// session, without going through any screen.
		URL create = new URL(server.baseUrl() + "/order/create?show_id=5001&seat_ids=" + seat + "&session_id="
				+ LocationInfo.sessionId);
		try (InputStream in = create.openStream()) {
			// The order number is the run of digits in the order_num field of the JSON answer. If
			// it is missing, the assertion fails.
			Matcher num = Pattern.compile("\"order_num\":\"(\\d+)\"").matcher(new String(in.readAllBytes(), StandardCharsets.UTF_8));
			assertTrue(num.find());
			return num.group(1);
		}
	}

	private static int rows(ListView list) {
		// Returns -1 while the list has no adapter, so waiting for a count cannot match too early.
		// Footer views are counted by getCount, so they are taken off: two orders and one footer
		// give 3 - 1 = 2.
		return list.getAdapter() == null ? -1 : list.getAdapter().getCount() - list.getFooterViewsCount();
	}

	@Test
	public void aCancelledOrderLeavesTheList() throws Exception {
		login("13800138000", "123456");
		order("2_1");
		order("2_2");
		MyAccountFirstPage page = accountHome();
		page.findViewById(R.id.my_account_order_unpaid_btn).performClick();
		MyAccountOrderList orders = follow(page, MyAccountOrderList.class);
		ListView list = (ListView) orders.findViewById(R.id.myaccount_orderlist_lv);
		// The unpaid button opens the order list already filtered to unpaid orders, so both new
		// orders show.
		waitFor("the two orders", () -> rows(list) == 2);
		assertTrue(shown(orders).contains("星际旅程"));

		orders.findViewById(R.id.orderlist_edit).performClick();
		// In edit mode, tapping a row selects it for cancelling instead of opening it.
		list.performItemClick(list.getChildAt(0), 0, 0);
		orders.findViewById(R.id.order_cancel).performClick();
		((CommonRemindDialog) ShadowDialog.getLatestDialog()).messageView.performClick();
		// The list drops the cancelled order after the confirm dialog's messageView is tapped.
		waitFor("one order left", () -> rows(list) == 1);
		// A new list, opened with the intentDaiZhiFu extra like the unpaid button, loads from the
		// server and confirms the cancel was stored.
		MyAccountOrderList again = launch(MyAccountOrderList.class, new Intent().putExtra("intentDaiZhiFu", true));
		ListView left = (ListView) again.findViewById(R.id.myaccount_orderlist_lv);
		waitFor("one order on the server", () -> rows(left) == 1);
	}

	@Test
	public void couponsShowUnderTheirTabs() {
		login("13800138000", "123456");
		MyAccountFirstPage page = accountHome();
		page.findViewById(R.id.my_account_coupons_btn).performClick();
		MyAccountCouponList coupons = follow(page, MyAccountCouponList.class);
		ViewPager pager = (ViewPager) coupons.findViewById(R.id.pager);
		waitFor("the coupons", () -> shown(coupons).contains("20元观影券"));
		assertTrue(shown(coupons).contains("10元观影券"));
		coupons.findViewById(R.id.used_coupon).performClick();
		// The used tab moves the pager to its second page, index 1.
		assertEquals(1, pager.getCurrentItem());
		// Idling lets the second page draw before the empty-page message is looked for.
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(shown(coupons).contains("您还没有已使用的优惠券哦"));
	}

	private MyAccountCardList cards() {
		login("13800138000", "123456");
		MyAccountFirstPage page = accountHome();
		page.findViewById(R.id.my_account_tickets_btn).performClick();
		MyAccountCardList cards = follow(page, MyAccountCardList.class);
		// The seeded card's number appears once the card list has loaded.
		waitFor("the card list", () -> shown(cards).contains("NO. 8800001"));
		return cards;
	}

	@Test
	public void aCardIsUnboundFromTheActionOnItsRow() {
		MyAccountCardList cards = cards();
		// The title comes first in the screen's text, so nothing is drawn above it.
		assertTrue(shown(cards).startsWith("会员卡\n"));
		View unbind = ((ListView) cards.findViewById(R.id.lv_membership_card_list)).getChildAt(0).findViewById(R.id.layout_del_card);
		// A height above 0 means the row's unbind action is laid out and visible, not collapsed.
		assertTrue("the row's unbind action can be seen", unbind.getHeight() > 0);
		unbind.performClick();
		assertTrue(textOf(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("确定要解绑这张会员卡吗？"));
		ShadowDialog.getLatestDialog().findViewById(R.id.backToOrderList).performClick();
		// With no card left, the list is replaced by the add-card layout.
		waitFor("the list without the card", () -> cards.findViewById(R.id.rlt_add_membership_card_of_card_list).isShown());
	}

	@Test
	public void aCardOfAnotherCinemaIsAddedWithItsSmsCode() {
		MyAccountCardList cards = cards();
		cards.findViewById(R.id.tv_text_of_add_card_button).performClick();
		MyAccountAddCard add = follow(cards, MyAccountAddCard.class);
		add.findViewById(R.id.rlt_target_cinema_of_pay_membership_card_info).performClick();
		MyAccountCardCinemaList cinemas = follow(add, MyAccountCardCinemaList.class);
		ExpandableListView list = (ExpandableListView) cinemas.findViewById(R.id.el_target_cinema);
		waitFor("the card cinemas", () -> shown(cinemas).contains("银河影院(中关村店)"));
		ExpandableListAdapter groups = list.getExpandableListAdapter();
		for (int g = 0; g < groups.getGroupCount(); g++) {
			for (int c = 0; c < groups.getChildrenCount(g); c++) {
				// Items are matched by the Cinema model's id rather than by text, since one cinema
				// name can appear under more than one group.
				if (((Cinema) groups.getChild(g, c)).id.equals("202")) {
					// Turns the group and child into a flat position. getChildAt uses it as a
					// child index, which matches while the list shows from its first row.
					int at = list.getFlatListPosition(ExpandableListView.getPackedPositionForChild(g, c));
					list.performItemClick(list.getChildAt(at), at, 0);
				}
			}
		}
		assertTrue(cinemas.isFinishing());
		// The chosen cinema goes back to the add-card screen by hand. For another cinema's card it
		// then shows the verify-code section.
		shadowOf(add).receiveResult(cinemas.getIntent(), shadowOf(cinemas).getResultCode(), shadowOf(cinemas).getResultIntent());
		assertEquals(View.VISIBLE, add.findViewById(R.id.llt_verify_code_linner_of_pay_membership_card_info).getVisibility());

		((TextView) add.findViewById(R.id.et_verify_code_of_pay_membership_card_info)).setText("8800002");
		((TextView) add.findViewById(R.id.et_verify_password_of_pay_membership_card_info)).setText("222222");
		// Checking the card number and password sends an SMS code to the account's phone.
		add.findViewById(R.id.verify_confirm).performClick();
		waitFor("the card's sms code", () -> MockServer.lastCode("13800138000") != null);
		((TextView) add.findViewById(R.id.cet_membership_card_number_edit_text)).setText(MockServer.lastCode("13800138000"));
		add.findViewById(R.id.btn_pay_confirm_of_pay_membership_card_info).performClick();
		waitFor("the card added", add::isFinishing);
		// The added card's result goes back to the card list, which reloads and shows the new
		// number.
		shadowOf(cards).receiveResult(add.getIntent(), shadowOf(add).getResultCode(), shadowOf(add).getResultIntent());
		waitFor("the new card in the list", () -> shown(cards).contains("NO. 8800002"));
	}

	@Test
	public void aPaidWalletRechargeRaisesTheBalance() {
		MyAccountLeyingInfo info = accountInfo("13800138000", "123456");
		// The wallet starts at 200. After a paid recharge of 50 it should read 250.
		assertTrue(shown(info).contains("200"));
		info.findViewById(R.id.myaccount_leying_info_add_card_layout).performClick();
		MyAccountRecharge recharge = follow(info, MyAccountRecharge.class);
		((TextView) recharge.findViewById(R.id.recharge_value_edit)).setText("50");
		recharge.findViewById(R.id.wei_xin_btn).performClick();
		// No WeChat client is installed under the test, so that button only shows a toast.
		waitFor("the WeChat answer", () -> "请安装微信客户端".equals(ShadowToast.getTextOfLatestToast()));
		recharge.findViewById(R.id.unionpay_btn).performClick();
		waitFor("the UnionPay answer", () -> ShadowDialog.getLatestDialog() instanceof CommonRemindDialog);
		ShadowDialog.getLatestDialog().dismiss();
		recharge.findViewById(R.id.alipay_secure_btn).performClick();
		// With no scripted answer the Alipay attempt is reported as failed, and no result screen
		// is started.
		waitFor("the unpaid answer", () -> textOf(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("支付失败"));
		assertEquals(null, shadowOf(recharge).peekNextStartedActivity());

		paidThroughAlipay(recharge);
		MyAccountLeyingInfo again = launch(MyAccountLeyingInfo.class, new Intent());
		waitFor("the new balance", () -> shown(again).contains("250"));
	}

	/** Alipay reports the recharge paid, the server gets the money, and the result screen says so. */
	private static void paidThroughAlipay(MyAccountRecharge recharge) {
		// Scripts the Alipay SDK's result string for the next payment, so the screen treats it as
		// paid.
		PayTask.setAnswer("resultStatus={9000};memo={};result={}");
		try {
			recharge.findViewById(R.id.alipay_secure_btn).performClick();
			waitFor("the result screen", () -> shadowOf(recharge).peekNextStartedActivity() != null);
		} finally {
			// Clearing the answer in finally keeps later payments from being reported paid, even
			// when the wait above fails.
			PayTask.setAnswer(null);
		}
		// The result screen's orderNum extra names the recharge order. markPaid must find it and
		// return true before the result screen reads its state.
		assertTrue(MockServer.markPaid(shadowOf(recharge).peekNextStartedActivity().getStringExtra("orderNum")));
		MyAccountRechargeResult result = follow(recharge, MyAccountRechargeResult.class);
		waitFor("the recharge result", () -> shown(result).contains(result.getString(R.string.recharge_success_msg)));
	}

	@Test
	public void aPaidCardRechargeShowsInTheCardsAccountDetail() {
		MyAccountCardList cards = cards();
		cards.findViewById(R.id.tv_card_recharge).performClick();
		MyAccountRecharge recharge = follow(cards, MyAccountRecharge.class);
		((TextView) recharge.findViewById(R.id.recharge_value_edit)).setText("10");
		recharge.findViewById(R.id.alipay_secure_btn).performClick();
		// 10 is refused by the amount rule with a toast, and nothing is sent.
		assertEquals("充值金额不符合要求，请重新输入！", ShadowToast.getTextOfLatestToast());

		((TextView) recharge.findViewById(R.id.recharge_value_edit)).setText("100");
		paidThroughAlipay(recharge);

		cards.findViewById(R.id.tv_card_order).performClick();
		CardConsumedDetails detail = follow(cards, CardConsumedDetails.class);
		waitFor("the recharge in the account detail", () -> shown(detail).contains("充值"));
		// The title comes first in the detail's text.
		assertTrue(shown(detail).startsWith("会员卡账户明细\n"));
		// The recharge row shows the paid amount with a plus sign.
		assertTrue(shown(detail).contains("+ ¥100"));
		assertEquals(View.GONE, detail.findViewById(R.id.progress_bar_bottom).getVisibility()); // the only page: no more to load
		ListView rows = (ListView) detail.findViewById(R.id.lv_trade_list);
		// Tapping the recharge row reopens its result screen, which shows the success message.
		rows.performItemClick(rows.getChildAt(0), 0, 0);
		MyAccountRechargeResult record = follow(detail, MyAccountRechargeResult.class);
		assertTrue(shown(record).contains(record.getString(R.string.recharge_success_msg)));
	}

	private MyAccountSetting settings() {
		MyAccountFirstPage page = accountHome();
		page.findViewById(R.id.my_account_set_btn).performClick();
		return follow(page, MyAccountSetting.class);
	}

	@Test
	public void settingsSwitchPushAndClearTheImageCache() throws Exception {
		MyAccountSetting settings = settings();
		settings.findViewById(R.id.notification_btn).performClick();
		// The push switch writes SHARE_NOTIFICATION to the login prefs: "0" after the first tap
		// and "1" after the second.
		assertEquals("0", LeyingTicketApp.getLoginPrefs().getString("SHARE_NOTIFICATION"));
		settings.findViewById(R.id.notification_btn).performClick();
		assertEquals("1", LeyingTicketApp.getLoginPrefs().getString("SHARE_NOTIFICATION"));

		// An empty file in the image loader's disk cache gives the clear button something to
		// delete.
		File cached = new File(ImageLoader.getInstance().getDiskCache().getDirectory(), "poster");
		assertTrue(cached.createNewFile());
		settings.findViewById(R.id.clear_cache_btn).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.backToOrderList).performClick();
		TextView size = (TextView) settings.findViewById(R.id.cache_size_info);
		// Once the cache is empty the size label reads 0KB.
		waitFor("the cache cleared", () -> size.getText().toString().equals("0KB"));
		assertFalse(cached.exists());
	}

	@Test
	public void theUpdateCheckDownloadsANewerVersion() {
		MyAccountSetting settings = settings();
		// A release that is not newer than the installed app gives the no-new-version toast.
		MockServer.release("2.6.1", "修复若干问题", false);
		settings.findViewById(R.id.version_info_btn).performClick();
		waitFor("no new version", () -> settings.getString(R.string.no_new_version).equals(ShadowToast.getTextOfLatestToast()));

		// "2.10" must count as newer while "2.6.1" did not. As plain strings "2.10" sorts before
		// "2.6.1", so this passes only when the version parts are compared as numbers.
		MockServer.release("2.10", "修复若干问题", false);
		// Mounted external storage is set before the download starts, since the download path
		// lives there.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		settings.findViewById(R.id.version_info_btn).performClick();
		waitFor("the update prompt", () -> textOf(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("2.10"));
		ShadowDialog.getLatestDialog().findViewById(R.id.backToOrderList).performClick();
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		Intent background = shadowOf(settings).getNextStartedService();
		assertEquals(VersionService.class.getName(), background.getComponent().getClassName());
		// The service is only recorded as started, so the test builds and creates it itself from
		// the same intent.
		VersionService service = Robolectric.buildService(VersionService.class, background).create().get();
		waitFor("the download to end the service", () -> shadowOf(service).isStoppedBySelf());
		waitFor("the downloaded update to install", () -> shadowOf(settings).peekNextStartedActivity() != null);
		Intent install = shadowOf(settings).getNextStartedActivity();
		assertEquals("application/vnd.android.package-archive", install.getType());
		// The update is downloaded fully, leaving AppConfig.progress at 100, and its install
		// intent has the APK MIME type.
		assertEquals(100, AppConfig.progress);
	}

	@Test
	public void aboutSharesAndDialsTheCallCentre() {
		MyAccountSetting settings = settings();
		settings.findViewById(R.id.about_btn).performClick();
		MyAccountAbout about = follow(settings, MyAccountAbout.class);
		// btn_check_new_version opens the share dialog on this screen. The WeChat share answers
		// with a toast and closes the dialog.
		about.findViewById(R.id.btn_check_new_version).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.ll_share_weixin).performClick();
		waitFor("the share answer", () -> ShadowToast.getTextOfLatestToast() != null);
		assertFalse(ShadowDialog.getLatestDialog().isShowing());

		about.findViewById(R.id.ll_phone).performClick();
		// The call centre item asks first. btn_select_pic is the dialog's call button, which
		// starts a dial intent.
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_select_pic).performClick();
		Intent dial = shadowOf(about).getNextStartedActivity();
		assertEquals(Intent.ACTION_DIAL, dial.getAction());
		assertEquals("tel:400-000-0000", dial.getDataString());
	}

	@Test
	public void anEmptySuggestionIsRefusedAndASentOneShowsInMyFeedback() {
		MyAccountFirstPage page = accountHome();
		// The message dot is lit by unread feedback replies. After the feedback list has been
		// viewed, a new account home hides it.
		assertTrue("new replies light the message dot", page.findViewById(R.id.findpage_message_dot).isShown());
		page.findViewById(R.id.my_account_set_btn).performClick();
		MyAccountSetting settings = follow(page, MyAccountSetting.class);
		settings.findViewById(R.id.feedback_btn).performClick();
		MyAccountSuggestion suggestion = follow(settings, MyAccountSuggestion.class);
		suggestion.findViewById(R.id.reg_go_btn).performClick();
		assertEquals("说点什么吧！", ShadowToast.getTextOfLatestToast());

		((TextView) suggestion.findViewById(R.id.contact_edit)).setText("13800138000");
		((TextView) suggestion.findViewById(R.id.suggestion_edit)).setText("希望增加夜场 & 100%好评");
		// The counter shows what is left of 255 characters. The 15-character text leaves 255 - 15
		// = 240.
		assertEquals(String.valueOf(255 - "希望增加夜场 & 100%好评".length()),
				((TextView) suggestion.findViewById(R.id.font_count)).getText().toString());
		suggestion.findViewById(R.id.reg_go_btn).performClick();
		waitFor("the suggestion sent", suggestion::isFinishing);

		// The suggestion screen has finished, but its view still takes the tap that opens the
		// user's feedback list.
		suggestion.findViewById(R.id.faq_button).performClick();
		MyAccountFeedbackList mine = follow(suggestion, MyAccountFeedbackList.class);
		waitFor("my suggestion in the list", () -> shown(mine).contains("希望增加夜场 & 100%好评"));
		MyAccountFirstPage seen = launch(MyAccountFirstPage.class, new Intent());
		assertFalse(seen.findViewById(R.id.findpage_message_dot).isShown());
	}

	@Test
	public void theServiceAgreementOpensFromRegistering() {
		MyAccountFirstPage page = accountHome();
		page.findViewById(R.id.myaccount_login_hint).performClick();
		MyAccountLoginLeying login = follow(page, MyAccountLoginLeying.class);
		// The register button switches the login screen to its sign-up form. Idling lets that
		// form, with the agreement link, appear.
		login.findViewById(R.id.register_button).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		login.findViewById(R.id.agreement_text).performClick();
		MyAccountServiceAgreement agreement = follow(login, MyAccountServiceAgreement.class);
		assertTrue(shown(agreement).contains("欢迎使用本应用的购票服务"));
	}

	@Test
	public void theTicketMachineInfoOpensFromTheCinemaDetail() {
		// The cinema tab is opened with the same tab helper as the account tab.
		HomeCinemaList cinemas = tab(R.id.tab_cinema, HomeCinemaList.class);
		ListView list = (ListView) cinemas.findViewById(R.id.cinemalist_cinemas);
		waitFor("the cinemas", () -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
		list.performItemClick(list.getChildAt(0), 0, 0);
		CinemaMovieShowList shows = follow(cinemas, CinemaMovieShowList.class);
		// The top bar icon is waited on so the tap comes after the shows have loaded.
		waitFor("the cinema's shows", () -> shows.findViewById(R.id.iv_act_top_bar_icon).isShown());
		shows.findViewById(R.id.iv_act_top_bar_icon).performClick();
		CinemaDetail detail = follow(shows, CinemaDetail.class);
		waitFor("the cinema detail", () -> shown(detail).contains("取票"));
		detail.findViewById(R.id.ticket_machine_layout).performClick();
		TicketMachineInfo machine = follow(detail, TicketMachineInfo.class);
		assertTrue(shown(machine), shown(machine).contains("一层大厅右侧"));
	}

	@Test
	public void anUnpaidOrderOpensPaymentAndAPaidOneItsDetails() throws Exception {
		login("13800138000", "123456");
		order("2_3");
		// One order stays unpaid and the other is marked paid on the server, so the list holds one
		// of each.
		assertTrue(MockServer.markPaid(order("2_4")));
		MyAccountFirstPage page = accountHome();
		page.findViewById(R.id.my_account_order_btn).performClick();
		MyAccountOrderList orders = follow(page, MyAccountOrderList.class);
		ListView list = (ListView) orders.findViewById(R.id.myaccount_orderlist_lv);
		waitFor("the two orders", () -> rows(list) == 2);

		list.performItemClick(list.getChildAt(0), 0, 0);
		// Tapping the first row starts OrderDetails at once.
		assertEquals(OrderDetails.class.getName(), shadowOf(orders).getNextStartedActivity().getComponent().getClassName());
		list.performItemClick(list.getChildAt(1), 1, 1);
		// The second row starts payment only after a wait.
		waitFor("the payment", () -> shadowOf(orders).peekNextStartedActivity() != null);
		assertEquals(OrderPayActivity.class.getName(), shadowOf(orders).getNextStartedActivity().getComponent().getClassName());
	}

	/** A finger drag over the pull-to-refresh view, from one height to another. */
	private static void drag(View view, int fromY, int toY) {
		long at = SystemClock.uptimeMillis();
		// All events share one time stamp. Moves go 20 px at a time from fromY, and the loop stops
		// only when y equals toY, so the distance must be a multiple of 20. For 400 to 0 that
		// gives 20 moves, at 400, 380, ... 20.
		view.dispatchTouchEvent(MotionEvent.obtain(at, at, MotionEvent.ACTION_DOWN, 100, fromY, 0));
		for (int y = fromY; y != toY; y += Integer.signum(toY - fromY) * 20) {
			view.dispatchTouchEvent(MotionEvent.obtain(at, at, MotionEvent.ACTION_MOVE, 100, y, 0));
		}
		view.dispatchTouchEvent(MotionEvent.obtain(at, at, MotionEvent.ACTION_UP, 100, toY, 0));
	}

	@Test
	public void pullingUpLoadsTheNextPageAndPullingDownTheFirstAgain() throws Exception {
		login("13800138000", "123456");
		for (int seat = 0; seat < 11; seat++) {
			// Makes 11 orders with distinct seats: seats 0 to 9 give 3_1 to 3_10, and seat 10
			// gives 4_1.
			order((3 + seat / 10) + "_" + (seat % 10 + 1));
		}
		MyAccountFirstPage page = accountHome();
		page.findViewById(R.id.my_account_order_btn).performClick();
		MyAccountOrderList orders = follow(page, MyAccountOrderList.class);
		ListView list = (ListView) orders.findViewById(R.id.myaccount_orderlist_lv);
		View pull = orders.findViewById(R.id.main_pull_refresh_view);
		// The server's first page holds 10 orders, so the eleventh needs a second load.
		waitFor("the first page", () -> rows(list) == 10);
		list.setSelection(9);
		shadowOf(Looper.getMainLooper()).idle();
		// With the last row selected, dragging up loads the next page.
		drag(pull, 400, 0);
		waitFor("the second page", () -> rows(list) == 11);

		list.setSelection(0);
		shadowOf(Looper.getMainLooper()).idle();
		// With the first row selected, dragging down reloads only the first page, and the list
		// goes back to 10 rows.
		drag(pull, 100, 500);
		waitFor("the first page again", () -> rows(list) == 10);
	}

	@Test
	public void anUnboundCardLeavesTheCardList() {
		MyAccountCardList cards = cards();
		// The first layout_del_card found is tapped directly. After confirming, the seeded card is
		// gone and the list is hidden.
		cards.findViewById(R.id.layout_del_card).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.backToOrderList).performClick();
		waitFor("the empty card list", () -> cards.findViewById(R.id.rlt_add_membership_card_of_card_list).isShown());
		assertFalse(cards.findViewById(R.id.lv_membership_card_list).isShown());
	}

	@Test
	public void aBirthdayInTheFutureIsRefusedAndAPastOneStored() {
		MyAccountLeyingInfo info = accountInfo("13900139000", "654321");
		TextView birthday = (TextView) info.findViewById(R.id.tv_birthday);
		// The seeded birthday for this account.
		assertEquals("1995-06-15", birthday.getText().toString());
		info.findViewById(R.id.myaccount_birth).performClick();
		DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
		// A date in the future is refused with a toast, and the shown birthday stays as it was.
		picker.updateDate(2999, 0, 1);
		picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("您来自哪个星球啊?", ShadowToast.getTextOfLatestToast());

		info.findViewById(R.id.myaccount_birth).performClick();
		picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
		// DatePicker months start at 0, so month 4 is May and the stored date reads 1992-05-20.
		picker.updateDate(1992, 4, 20);
		picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		waitFor("the new birthday", () -> birthday.getText().toString().equals("1992-05-20"));
	}
}
