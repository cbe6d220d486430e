/*
 * Tests ticket buying from start to finish against the mock server. The path runs from the cinema
 * tab or quick buy, through the seat map and a login, to the order confirmation, the pay screen
 * and the order details. Helpers chain these steps: seatMap, confirm, submit and pay each return
 * the next screen. Each test then varies one point, such as wallet, channel, coupon, promotion,
 * member card, goods, a cinema's web seat page, or the seat rules. Screens started for a result
 * get that result back through receiveResult, and the main looper is idled after a click whose
 * effect is posted to it.
 */
package com.jalladex.ticketpay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.baidu.location.LocationClient;
import com.jalladex.AppTest;
import com.alipay.sdk.app.PayTask;
import com.jalladex.activity.HomePageActiviy;
import com.jalladex.activity.LeyingTicketApp;
import com.jalladex.activity.cinemas.CinemaMovieShowList;
import com.jalladex.activity.cinemas.HomeCinemaList;
import com.jalladex.activity.WapPayViewActiviy;
import com.jalladex.activity.R;
import com.jalladex.activity.login.MyAccountLoginLeying;
import com.jalladex.activity.movies.HomeMoviesListActivity;
import com.jalladex.activity.myaccount.MyAccountOrderList;
import com.jalladex.activity.myaccount.MyAccountRecharge;
import com.jalladex.activity.quickbuy.HomeQuickBuy;
import com.jalladex.activity.seatmap.JSNotify;
import com.jalladex.activity.seatmap.SeatMapActivity;
import com.jalladex.activity.seatmap.SeatMapBindPhoneActivity;
import com.jalladex.activity.ticketpay.OrderChooseGoods;
import com.jalladex.activity.ticketpay.OrderConfirmation;
import com.jalladex.activity.ticketpay.OrderDetails;
import com.jalladex.activity.ticketpay.OrderPayActivity;
import com.jalladex.adapter.MovieItemAdapter;
import com.jalladex.model.CinemaMovieShow;
import com.jalladex.model.City;
import com.jalladex.model.LocationInfo;
import com.jalladex.model.OrderTickets;
import com.jalladex.utils.AppState;
import com.jalladex.view.CommonRemindDialog;
import com.jalladex.widget.MySeatMapLayout;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.LocalTime;
import java.util.Arrays;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.MockServer;

/** Quick buy, the seat map, order confirmation with goods, payment and the order details. */
public class TicketPayTest extends AppTest {

	/** The quick-buy tab of the movies home. */
	private static HomeQuickBuy quickBuy(HomeMoviesListActivity home) {
		// Clears the tab bar's last click time, so the tab click is not dropped as too soon after
		// an earlier one.
		HomePageActiviy.lastClickTime = 0;
		home.findViewById(R.id.tab_quickbuy).performClick();
		return follow(home, HomeQuickBuy.class);
	}

	/** From the start, the seat map of tomorrow's first show (today's may all be over) at the city's nearest cinema. */
	private SeatMapActivity openSeatMap() {
		// Index 1 of the day grid is the second day, and the first row of its show list is
		// clicked.
		HomeMoviesListActivity home = home();
		HomePageActiviy.lastClickTime = 0;
		home.findViewById(R.id.tab_cinema).performClick();
		HomeCinemaList tab = follow(home, HomeCinemaList.class);
		ListView cinemas = (ListView) tab.findViewById(R.id.cinemalist_cinemas);
		waitFor("the cinemas", () -> cinemas.getAdapter() != null && cinemas.getAdapter().getCount() > 0);
		cinemas.performItemClick(cinemas.getChildAt(0), 0, 0);
		CinemaMovieShowList page = follow(tab, CinemaMovieShowList.class);
		waitFor("the cinema's shows", () -> page.findViewById(R.id.iv_act_top_bar_icon).isShown());
		GridView days = (GridView) page.findViewById(R.id.gdv_show_time);
		days.performItemClick(days.getChildAt(1), 1, 1);
		// Idling lets the show list refresh for the chosen day before its first row is clicked.
		shadowOf(Looper.getMainLooper()).idle();
		((ListView) page.findViewById(R.id.lsv_cinema_shows)).getChildAt(0).performClick();
		return follow(page, SeatMapActivity.class);
	}

	/** A later run's start in the city chosen before, 上海市: its one cinema, 银河影院(陆家嘴店), sells through its own seat page. */
	private static void inShanghai() {
		// Setting AppState.currentUser to this City makes the next start use 上海市, whose cinema
		// sells through the web seat page.
		City shanghai = new City();
		shanghai.id = "289";
		shanghai.name = "上海市";
		AppState.currentUser = shanghai;
	}

	/** The nearest cinema's first seat map, drawn and zoomed in. */
	private SeatMapActivity seatMap() {
		SeatMapActivity seats = openSeatMap();
		MySeatMapLayout map = (MySeatMapLayout) seats.findViewById(R.id.seat_subview);
		waitFor("the seat map", () -> map.getVisibility() == View.VISIBLE);
		// The first tap only zooms, so no seat is chosen by it.
		tap(map, 1, 1); // the first tap zooms in
		return seats;
	}

	/** A finger tap on the seat in row and column (1-based) of the drawn map. */
	private static void tap(MySeatMapLayout map, int row, int column) {
		// The touch point is the centre of the cell: (column − 0.5) and (row − 0.5) cell pitches
		// in from the map origin, then scaled. Horizontally it is also shifted by the offset. At
		// density 1 the offset is 8 + 16 + 10 = 34, so column 1 lands at x = (mapX + 34 +
		// 0.5·cellPitch)·scale.
		float density = map.getResources().getDisplayMetrics().density;
		int offset = (int) (8 * density + 0.5f) + (int) (16 * density + 0.5f) + 10;
		float x = (map.mapX + offset + (column - 0.5f) * map.cellPitch) * map.scale;
		float y = (map.mapY + (row - 0.5f) * map.cellPitch) * map.scale;
		long now = SystemClock.uptimeMillis();
		map.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
		// The up event comes 50 ms after the down, at the same point, so the map sees a tap rather
		// than a drag; idling runs what the tap posts.
		map.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The seat map's submit for a user not logged in: the login screen, then the confirmation. */
	private OrderConfirmation confirm(SeatMapActivity seats) {
		return confirm(seats, "13800138000", "123456");
	}

	private OrderConfirmation confirm(SeatMapActivity seats, String phone, String password) {
		seats.findViewById(R.id.btn_private_cinema_pay).performClick();
		logIn(seats, phone, password);
		waitFor("the confirmation", () -> shadowOf(seats).peekNextStartedActivity() != null);
		return follow(seats, OrderConfirmation.class);
	}

	/** The login screen that the screen asked for: the account logs in and the screen gets the result. */
	private static void logIn(Activity screen, String phone, String password) {
		// getNextStartedActivity both checks and takes the intent, so it cannot be taken again
		// later.
		Intent toLogin = shadowOf(screen).getNextStartedActivity();
		assertEquals(MyAccountLoginLeying.class.getName(), toLogin.getComponent().getClassName());
		MyAccountLoginLeying login = launch(MyAccountLoginLeying.class, toLogin);
		((TextView) login.findViewById(R.id.account_input)).setText(phone);
		((TextView) login.findViewById(R.id.login_password_input)).setText(password);
		login.findViewById(R.id.login_button).performClick();
		waitFor("the login", login::isFinishing);
		// The login's code and intent are handed back as the result of the request the screen
		// made.
		shadowOf(screen).receiveResult(toLogin, shadowOf(login).getResultCode(), shadowOf(login).getResultIntent());
	}

	/** The confirmation's submit: the order is created and its pay screen opens. */
	private static OrderPayActivity submit(OrderConfirmation confirmation) {
		confirmation.findViewById(R.id.btn_confirm_mycompile).performClick();
		waitFor("the order", () -> shadowOf(confirmation).peekNextStartedActivity() != null);
		return follow(confirmation, OrderPayActivity.class);
	}

	/** From the start to the pay screen of a new order for one seat. */
	private OrderPayActivity payScreen(int row, int column) {
		SeatMapActivity seats = seatMap();
		tap((MySeatMapLayout) seats.findViewById(R.id.seat_subview), row, column);
		return submit(confirm(seats));
	}

	/** Clicks the action of the dialog on top (the text beside the dismiss button). */
	private static void confirmDialog() {
		// The dialog on top must be a CommonRemindDialog; its messageView carries the action.
		CommonRemindDialog dialog = (CommonRemindDialog) ShadowDialog.getLatestDialog();
		dialog.messageView.performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The pay screen's confirm and its dialog; the paid order's details open. */
	private static OrderDetails pay(OrderPayActivity pay) {
		pay.findViewById(R.id.btn_confirm).performClick();
		confirmDialog();
		// The details screen is started once the payment's answer arrives, so the test waits for
		// it.
		waitFor("the payment", () -> shadowOf(pay).peekNextStartedActivity() != null);
		OrderDetails details = follow(pay, OrderDetails.class);
		// The details load the order again, and the test waits until it reads 购票成功.
		waitFor("the ticket", () -> textOf(details.getWindow().getDecorView()).contains("购票成功"));
		return details;
	}

	private static String orderNum(OrderPayActivity pay) {
		// The order number comes from the OrderTickets extra that started the pay screen.
		return ((OrderTickets) pay.getIntent().getSerializableExtra("OrderTickets")).orderNum;
	}

	@Test
	public void aShowIsBoughtWithTheWalletAndTheOrderShowsPaid() {
		SeatMapActivity seats = seatMap();
		MySeatMapLayout map = (MySeatMapLayout) seats.findViewById(R.id.seat_subview);
		tap(map, 6, 4); // after the aisle: the map's row 5
		tap(map, 6, 5);
		OrderConfirmation confirmation = confirm(seats);
		String shown = textOf(confirmation.getWindow().getDecorView());
		assertTrue(shown, shown.contains("(5排4,5排5)"));
		// Two seats at 45 each give 90.
		assertEquals("90", textOf(confirmation.findViewById(R.id.order_confirm_total)).trim());
		OrderPayActivity pay = submit(confirmation);
		assertTrue(textOf(pay.getWindow().getDecorView()).contains("余额:200.00元"));
		// The countdown shows minutes and seconds, starting at 14 or 15 minutes depending on how
		// long the order took.
		waitFor("the countdown", () -> textOf(pay.findViewById(R.id.countdown_text)).matches("1[45]:\\d\\d\\n"));

		OrderDetails details = pay(pay);
		// (?s) lets the pattern cross the newline between the pick-up serial number (8 digits) and
		// the code (6 digits).
		assertTrue(textOf(details.findViewById(R.id.serial_number_layout)).matches("(?s)取票序列号:\\d{8}\\n验证码:\\d{6}\\n"));
		assertNotNull(((ImageView) details.findViewById(R.id.barcode)).getDrawable());
		details.findViewById(R.id.button_default).performClick();
		assertEquals("保存成功！", ShadowToast.getTextOfLatestToast());

		details.findViewById(R.id.back).performClick();
		MyAccountOrderList orders = follow(details, MyAccountOrderList.class);
		waitFor("the order list", () -> textOf(orders.getWindow().getDecorView()).contains("购票成功\n星际旅程\n"));
		assertTrue(textOf(orders.getWindow().getDecorView()).contains("5排4,5排5\n90元\n"));
		ListView list = (ListView) orders.findViewById(R.id.myaccount_orderlist_lv);
		// Item clicks count header views as positions, so the first order is at the position after
		// the headers.
		int row = list.getHeaderViewsCount();
		list.performItemClick(list.getChildAt(row), row, list.getItemIdAtPosition(row));
		OrderDetails again = follow(orders, OrderDetails.class);
		waitFor("the ticket again", () -> textOf(again.getWindow().getDecorView()).contains("购票成功"));
		assertEquals("5排4,5排5", textOf(again.findViewById(R.id.MovieSeat)).trim());
	}

	@Test
	public void aWalletTooLowOffersARechargeInsteadOfPaying() {
		SeatMapActivity seats = seatMap();
		tap((MySeatMapLayout) seats.findViewById(R.id.seat_subview), 3, 1);
		// The second account has a balance of 0.00, so the wallet cannot pay for the seat.
		OrderPayActivity pay = submit(confirm(seats, "13900139000", "654321"));
		assertTrue(textOf(pay.getWindow().getDecorView()).contains("余额:0.00元"));
		pay.findViewById(R.id.btn_confirm).performClick();
		// The first dialog confirms the payment; the second says the balance is too low, and its
		// action opens the recharge screen.
		confirmDialog();
		String shown = textOf(ShadowDialog.getLatestDialog().getWindow().getDecorView());
		assertTrue(shown, shown.contains("矮油,余额不足,赶快充值啦！"));
		confirmDialog();
		Intent recharge = shadowOf(pay).getNextStartedActivity();
		assertEquals(MyAccountRecharge.class.getName(), recharge.getComponent().getClassName());
		// The lowest recharge is 45: the ticket price less the 0.00 balance.
		assertEquals(45.0, recharge.getDoubleExtra("lowest_recharge", 0), 0.001);
		// The assertion treats true from markPaid as proof that the order had not been paid yet.
		assertTrue("the order is still unpaid", MockServer.markPaid(orderNum(pay)));
	}

	@Test
	public void anOutsideChannelLeavesTheOrderUnpaid() {
		OrderPayActivity pay = payScreen(3, 1);
		ListView channels = (ListView) pay.findViewById(R.id.lv_nested_scroll_payment);
		// Channel 1 is 支付宝支付; PayTask has no answer set here, so the payment fails.
		channels.performItemClick(channels.getChildAt(1), 1, channels.getItemIdAtPosition(1));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("支付宝支付", textOf(pay.findViewById(R.id.wallet_balance_text)).trim());
		pay.findViewById(R.id.btn_confirm).performClick();
		confirmDialog();
		waitFor("the channel's answer", () -> textOf(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("支付失败"));
		// A failed payment starts no screen; the pay screen stays open.
		assertNull(shadowOf(pay).getNextStartedActivity());
		confirmDialog();

		// a channel that hands over a payment page: the app's web page loads it and comes back unpaid
		channels.performItemClick(channels.getChildAt(4), 4, channels.getItemIdAtPosition(4));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("支付宝网页支付", textOf(pay.findViewById(R.id.wallet_balance_text)).trim());
		pay.findViewById(R.id.btn_confirm).performClick();
		confirmDialog();
		waitFor("the payment page", () -> shadowOf(pay).peekNextStartedActivity() != null);
		Intent toPage = shadowOf(pay).peekNextStartedActivity();
		WapPayViewActiviy page = follow(pay, WapPayViewActiviy.class);
		assertEquals(server.baseUrl() + "/pay/alipayWap?order_no=" + orderNum(pay),
				shadowOf((WebView) page.findViewById(R.id.wapView_pay)).getLastLoadedUrl());
		page.onBackPressed();
		waitFor("the order's state", page::isFinishing);
		shadowOf(pay).receiveResult(toPage, shadowOf(page).getResultCode(), shadowOf(page).getResultIntent());
		shadowOf(Looper.getMainLooper()).idle();
		// Backing out of the page gives RESULT_CANCELED, and the pay screen starts nothing after
		// it.
		assertEquals(Activity.RESULT_CANCELED, shadowOf(page).getResultCode());
		assertNull(shadowOf(pay).getNextStartedActivity());
		assertTrue("the order is still unpaid", MockServer.markPaid(orderNum(pay)));
	}

	@Test
	public void aChannelThatReportsPaidShowsTheTicketPendingUntilTheServerHasTheMoney() {
		OrderPayActivity pay = payScreen(3, 1);
		ListView channels = (ListView) pay.findViewById(R.id.lv_nested_scroll_payment);
		channels.performItemClick(channels.getChildAt(1), 1, channels.getItemIdAtPosition(1)); // 支付宝支付
		shadowOf(Looper.getMainLooper()).idle();
		// The answer is reset in finally, so later tests get PayTask without an answer, as
		// anOutsideChannelLeavesTheOrderUnpaid relies on.
		PayTask.setAnswer("resultStatus={9000};memo={};result={}");
		try {
			pay.findViewById(R.id.btn_confirm).performClick();
			confirmDialog();
			waitFor("the payment", () -> shadowOf(pay).peekNextStartedActivity() != null);
		} finally {
			PayTask.setAnswer(null);
		}
		OrderDetails details = follow(pay, OrderDetails.class);
		// The machine location field fills in once the order query answers, so only then are the
		// state and button read.
		waitFor("the query", () -> !textOf(details.findViewById(R.id.tv_machine_location)).trim().isEmpty());
		// The channel reported the payment, but the server has not recorded it, so the order shows
		// 出票中 and its button refreshes it.
		assertEquals("出票中", textOf(details.findViewById(R.id.orderState)).trim());
		assertEquals("刷新订单", textOf(details.findViewById(R.id.button_default)).trim());
		assertTrue(MockServer.markPaid(orderNum(pay)));
		// After markPaid, a refresh finds the order paid.
		details.findViewById(R.id.button_default).performClick();
		waitFor("the ticket", () -> textOf(details.findViewById(R.id.orderState)).equals("购票成功\n"));
	}

	@Test
	public void aCouponLowersWhatTheWalletPays() {
		OrderPayActivity pay = payScreen(3, 1);
		pay.findViewById(R.id.coupon_payment_item).performClick();
		ListView coupons = (ListView) pay.findViewById(R.id.listview_order_pay_dialog_coupon);
		shadowOf(Looper.getMainLooper()).idle();
		// The list offers two coupons; the expired one is not among them.
		assertEquals("the expired 30元观影券 is not offered", 2, coupons.getCount());
		EditText code = (EditText) pay.findViewById(R.id.edt_dialog_add_coupon_num);
		for (String refused : new String[] { "Q1000", "Q1003" }) { // expired; another user's
			// The toast count is taken before each attempt, so the wait needs a new toast rather
			// than the one left by the previous code.
			int toasts = ShadowToast.shownToastCount();
			code.setText(refused);
			pay.findViewById(R.id.btn_dialog_add_coupon).performClick();
			waitFor("the refusal", () -> ShadowToast.shownToastCount() > toasts);
			assertEquals("优惠券不可用", ShadowToast.getTextOfLatestToast());
		}
		code.setText("Q2001"); // nobody's yet: it becomes the user's, listed first and chosen
		pay.findViewById(R.id.btn_dialog_add_coupon).performClick();
		// Once the added coupon is listed, the count rises from 2 to 3.
		waitFor("the added coupon", () -> coupons.getCount() == 3);
		shadowOf(Looper.getMainLooper()).idle();
		coupons.performItemClick(coupons.getChildAt(2), 2, coupons.getItemIdAtPosition(2)); // 20元观影券
		pay.findViewById(R.id.btn_select_coupon_ok).performClick();
		// 10.0 is the seat's 45 less the 35 that the subtitle shows.
		waitFor("the discount", () -> textOf(pay.findViewById(R.id.payment_price_text)).trim().equals("10.0"));
		assertEquals("优惠35元", textOf(pay.findViewById(R.id.subtitle_text)).trim());
		pay(pay);
	}

	@Test
	public void onlyAPromotionTheShowJoinsLowersThePrice() {
		OrderPayActivity pay = payScreen(3, 1);
		pay.findViewById(R.id.promotion_code_item).performClick();
		ListView promotions = (ListView) pay.findViewById(R.id.listview_order_pay_dialog_promotionlist);
		shadowOf(Looper.getMainLooper()).idle();
		promotions.performItemClick(promotions.getChildAt(2), 2, promotions.getItemIdAtPosition(2)); // 熊猫大侠亲子场
		// A promotion this show does not join leaves the price unchanged and only shows a toast.
		assertEquals("本场次不参加该活动", ShadowToast.getTextOfLatestToast());
		promotions.performItemClick(promotions.getChildAt(0), 0, promotions.getItemIdAtPosition(0)); // 周末立减5元, Alipay's own
		// 45 less 5 gives 40.0.
		waitFor("the discount", () -> textOf(pay.findViewById(R.id.payment_price_text)).trim().equals("40.0"));
		assertEquals("活动+支付宝支付", textOf(pay.findViewById(R.id.payment_text)).trim());
		// Alipay's own promotion leaves only its channel, so the channel list has one entry.
		assertEquals(1, ((ListView) pay.findViewById(R.id.lv_nested_scroll_payment)).getCount());
		pay.findViewById(R.id.promotion_code_item).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		promotions.performItemClick(promotions.getChildAt(1), 1, promotions.getItemIdAtPosition(1)); // 星光影城新店特惠
		// Choosing another promotion replaces the first; 45 less 10 gives 35.0.
		waitFor("the discount", () -> textOf(pay.findViewById(R.id.payment_price_text)).trim().equals("35.0"));
		assertEquals("活动+示例钱包", textOf(pay.findViewById(R.id.payment_text)).trim());
		pay(pay);
	}

	@Test
	public void theMemberCardPaysAfterItsPasswordIsChecked() {
		OrderPayActivity pay = payScreen(2, 1); // 星光影城(朝阳店), where the card is bound
		assertEquals("45.0", textOf(pay.findViewById(R.id.payment_price_text)).trim());
		pay.findViewById(R.id.wallet_payment_item).performClick();
		// remark stays null until the card query answers, so the card's balance is read only after
		// that.
		waitFor("the card's price", () -> pay.defaultCard.remark != null); // the card query's answer
		assertEquals("50.00", textOf(pay.findViewById(R.id.tv_card_money)).trim());
		((TextView) pay.findViewById(R.id.et_card_pass)).setText("222222");
		pay.findViewById(R.id.btn_conform_card).performClick();
		waitFor("the refusal", () -> "会员卡密码错误".equals(ShadowToast.getTextOfLatestToast()));
		// A wrong password keeps the card dialog open.
		assertTrue(pay.discountHelper.isShowing());
		((TextView) pay.findViewById(R.id.et_card_pass)).setText("111111");
		pay.findViewById(R.id.btn_conform_card).performClick();
		waitFor("the check", () -> !pay.discountHelper.isShowing());
		assertEquals("会员卡支付", textOf(pay.findViewById(R.id.payment_text)).trim());
		// 45 × 0.8 = 36.0.
		assertEquals("36.0", textOf(pay.findViewById(R.id.payment_price_text)).trim()); // 45 less 20% on the ticket
		OrderDetails details = pay(pay);
		assertTrue(textOf(details.findViewById(R.id.orderNumber)).contains("支付卡号:8800001"));
	}

	@Test
	public void aCardShortOfThePriceJoinsAChannelWhereItsCinemaAllowsIt() {
		SeatMapActivity seats = seatMap();
		tap((MySeatMapLayout) seats.findViewById(R.id.seat_subview), 2, 1);
		tap((MySeatMapLayout) seats.findViewById(R.id.seat_subview), 2, 2);
		// Two seats at the card's 36 make 72, more than the 50 on the card.
		OrderPayActivity pay = submit(confirm(seats)); // 72 at the card's price, 50 on the card
		pay.findViewById(R.id.wallet_payment_item).performClick();
		// The test waits for the remark to be "0" before entering the password.
		waitFor("the card's terms", () -> "0".equals(pay.defaultCard.remark));
		((TextView) pay.findViewById(R.id.et_card_pass)).setText("111111");
		pay.findViewById(R.id.btn_conform_card).performClick();
		waitFor("the check", () -> !pay.discountHelper.isShowing());
		assertEquals("会员卡支付+支付宝支付", textOf(pay.findViewById(R.id.payment_text)).trim());
		// The card covers only part, so the full 72.0 is shown with a channel added for the rest.
		assertEquals("72.0", textOf(pay.findViewById(R.id.payment_price_text)).trim());
		pay.findViewById(R.id.btn_confirm).performClick();
		confirmDialog();
		waitFor("the channel's answer", () -> textOf(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("支付失败"));
		// The channel's part failed, so the server has not marked the order paid.
		assertTrue("the order waits for the channel's part", MockServer.markPaid(orderNum(pay)));
	}

	@Test
	public void goodsChosenOnTheConfirmationJoinTheOrder() {
		SeatMapActivity seats = seatMap();
		tap((MySeatMapLayout) seats.findViewById(R.id.seat_subview), 3, 1);
		OrderConfirmation confirmation = confirm(seats);
		confirmation.findViewById(R.id.btn_order_choose_goods).performClick();
		Intent toGoods = shadowOf(confirmation).getNextStartedActivity();
		OrderChooseGoods goods = launch(OrderChooseGoods.class, toGoods);
		ListView list = (ListView) goods.findViewById(R.id.order_choosegoodslist);
		// The goods list holds two rows, each with an add button.
		waitFor("the goods", () -> list.getChildCount() == 2);
		list.getChildAt(0).findViewById(R.id.add_btn).performClick(); // 爆米花(大), 25元
		list.getChildAt(1).findViewById(R.id.add_btn).performClick(); // 可乐, 10元
		list.getChildAt(1).findViewById(R.id.add_btn).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// 25 + 10 + 10 = 45.
		assertEquals("45", textOf(goods.findViewById(R.id.order_goodslist_paytotal)).trim());
		goods.findViewById(R.id.btn_send_comment).performClick();
		shadowOf(confirmation).receiveResult(toGoods, shadowOf(goods).getResultCode(), shadowOf(goods).getResultIntent());
		assertTrue(textOf(confirmation.getWindow().getDecorView()).contains("已选择3件卖品,共45元"));
		// The 45 for goods plus the 45 ticket make 90.0.
		assertEquals("90.0", textOf(confirmation.findViewById(R.id.order_confirm_total)).trim());
		EditText phone = (EditText) confirmation.findViewById(R.id.order_phone_input);
		// A seven-digit number is refused with a toast, and no order is created.
		phone.setText("1380013");
		confirmation.findViewById(R.id.btn_confirm_mycompile).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(confirmation).getNextStartedActivity());
		phone.setText("13800138000");
		OrderPayActivity pay = submit(confirmation);
		assertEquals("90.0", textOf(pay.findViewById(R.id.payment_price_text)).trim());
	}

	@Test
	public void aCinemaWithItsOwnSeatPageSellsThroughTheWebSeatMap() throws Exception {
		inShanghai();
		// The user logs in first, so the seat map asks only for a bound phone.
		login("13800138000", "123456");
		SeatMapActivity seats = openSeatMap();
		WebView web = (WebView) seats.findViewById(R.id.webview);
		// The cinema sends its codes by SMS, so a phone must be bound first.
		waitFor("the bind prompt", () -> ShadowDialog.getLatestDialog() != null
				&& textOf(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("需要绑定手机哦"));
		confirmDialog();
		// The dialog's action starts the phone-binding screen.
		Intent toBind = shadowOf(seats).getNextStartedActivity();
		SeatMapBindPhoneActivity bind = launch(SeatMapBindPhoneActivity.class, toBind);
		assertEquals(View.VISIBLE, bind.findViewById(R.id.myaccount_set_bind_hint).getVisibility());
		((TextView) bind.findViewById(R.id.et_new_mobile_phone_num_of_bind_new_phone)).setText("13700137000");
		bind.findViewById(R.id.btn_get_code_of_bind_new_phone).performClick();
		// The verification code is sent, and the mock server keeps it, so the test reads the code
		// from there.
		waitFor("the code", () -> MockServer.lastCode("13700137000") != null);
		((TextView) bind.findViewById(R.id.et_confirm_code_of_bind_new_phone)).setText(MockServer.lastCode("13700137000"));
		bind.findViewById(R.id.btn_confirm_of_bind_new_phone).performClick();
		waitFor("the binding", () -> "13700137000".equals(LocationInfo.boundMobile));
		confirmDialog();
		// After the second dialog, the binding screen has closed itself.
		assertTrue(bind.isFinishing());
		shadowOf(seats).receiveResult(toBind, shadowOf(bind).getResultCode(), shadowOf(bind).getResultIntent());
		waitFor("the seat page", () -> shadowOf(web).getLastLoadedUrl() != null);
		// The web page handles seat selection, so the native pay button is hidden.
		assertEquals(View.GONE, seats.findViewById(R.id.btn_private_cinema_pay).getVisibility());

		// The page's script: its first seat's button locks the seat and hands the answer to the app.
		String page = get(shadowOf(web).getLastLoadedUrl());
		// The first fetch('…') path in the page's script is the button of its first seat. Fetching
		// it locks the seat, and its body is passed to the bridge as the page would.
		Matcher button = Pattern.compile("fetch\\('([^']+)'\\)").matcher(page);
		assertTrue(page, button.find());
		((JSNotify) shadowOf(web).getJavascriptInterface("promo")).action(get(server.baseUrl() + button.group(1)));
		waitFor("the order", () -> shadowOf(seats).peekNextStartedActivity() != null);
		OrderPayActivity pay = follow(seats, OrderPayActivity.class);
		// 55.0 is the price of the cinema's IMAX show.
		assertEquals("55.0", textOf(pay.findViewById(R.id.payment_price_text)).trim());
		pay.findViewById(R.id.btn_confirm).performClick();
		String asked = textOf(ShadowDialog.getLatestDialog().getWindow().getDecorView());
		// The confirm dialog names the hall, the seat and the movie before paying.
		assertTrue(asked, asked.contains("IMAX厅 1排1的《星际旅程》"));
		confirmDialog();
		waitFor("the payment", () -> shadowOf(pay).peekNextStartedActivity() != null);
		OrderDetails details = follow(pay, OrderDetails.class);
		waitFor("the ticket", () -> textOf(details.getWindow().getDecorView()).contains("购票成功"));
	}

	@Test
	public void theWebSeatMapAsksForALoginFirstAndThenLoadsThePage() {
		inShanghai();
		SeatMapActivity seats = openSeatMap();
		waitFor("the login prompt", () -> ShadowDialog.getLatestDialog() != null
				&& textOf(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("需要登录哦"));
		confirmDialog();
		logIn(seats, "13800138000", "123456");
		WebView web = (WebView) seats.findViewById(R.id.webview);
		waitFor("the seat page", () -> shadowOf(web).getLastLoadedUrl() != null);
		// The login result only reloads the web page; no other screen is started.
		assertNull(shadowOf(seats).getNextStartedActivity());
	}

	private static String get(String url) throws Exception {
		// try-with-resources closes the stream even when reading fails; the body is decoded as
		// UTF-8.
		try (InputStream in = new URL(url).openStream()) {
			return new String(in.readAllBytes(), StandardCharsets.UTF_8);
		}
	}

	@Test
	public void seatMapRefusesAFifthSeatAndASingleGap() {
		SeatMapActivity seats = seatMap();
		MySeatMapLayout map = (MySeatMapLayout) seats.findViewById(R.id.seat_subview);
		// The empty label is the aisle between columns 4 and 5, so taps past it land one seat
		// label lower.
		assertEquals(Arrays.asList("1", "2", "3", "4", "", "5", "6", "7"), map.seatLabels);
		tap(map, 2, 3);
		// The seat slot row count_1 is gone again, so the deselect left nothing behind.
		tap(map, 2, 3); // a seat chosen and dropped leaves no slot behind
		assertEquals(View.GONE, seats.findViewById(R.id.count_1).getVisibility());
		// Five taps in a row: the fifth is refused because at most four seats fit in one order.
		for (int column = 3; column <= 7; column++) {
			tap(map, 2, column);
		}
		assertEquals("抱歉,一次购买不能超过4个座位!", ShadowToast.getTextOfLatestToast());
		assertEquals(4, SeatMapActivity.selectedSeats.size());
		// Four seats at 45 each make 180.
		assertTrue(textOf(seats.findViewById(R.id.btn_private_cinema_pay)).contains("确定180元"));
		tap(map, 2, 4); // 2排3, 2排5 and 2排6 leave 2排4 alone between them
		seats.findViewById(R.id.btn_private_cinema_pay).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("请选择连在一起的座位，不要留下单个空位！", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(seats).getNextStartedActivity());
		// With 2排3, 2排5 and 2排6 chosen, a couple seat would add its partner too, making five, so
		// nothing changes.
		tap(map, 8, 5); // a couple seat: with its partner it would make five
		assertEquals(3, SeatMapActivity.selectedSeats.size());
		tap(map, 2, 3);
		tap(map, 8, 6); // either seat of the pair takes both
		assertEquals(4, SeatMapActivity.selectedSeats.size());
		// Still 180: the couple pair costs 45 a seat, like the others.
		assertTrue(textOf(seats.findViewById(R.id.btn_private_cinema_pay)).contains("确定180元"));
		// Tapping the pair again removes both seats, so 2排5 and 2排6 are first in the selection.
		tap(map, 8, 5);
		assertEquals(Arrays.asList("2排5", "2排6"), Arrays.asList(SeatMapActivity.selectedSeats.get(0).getSeatInfo(),
				SeatMapActivity.selectedSeats.get(1).getSeatInfo()));
	}

	/** Quick buy's rows for 银河影院(陆家嘴店)'s shows of today still on sale at {@code at}: sales close 30 minutes before. */
	private static String onSale(LocalTime at) {
		// Only shows that start more than 30 minutes after at are listed, because isAfter is
		// strict. At 13:40 only the 20:30 row remains; at exactly 13:30 the 14:00 show is already
		// gone.
		StringBuilder rows = new StringBuilder();
		for (String[] show : new String[][] { { "14:00", "16:08" }, { "20:30", "22:38" } }) {
			if (LocalTime.parse(show[0]).minusMinutes(30).isAfter(at)) {
				rows.append("星际旅程\n一次穿越星海的冒险\n").append(show[0]).append('-').append(show[1]).append("\n英语/IMAX 3D\n55元\n");
			}
		}
		return rows.toString();
	}

	@Test
	public void quickBuyRetriesAFailedLocationAndListsTheNearestCinemasShowsStillOnSale() {
		// Without the property, the location fix fails.
		System.clearProperty("baidu.location"); // no place: the splash's fix fails
		HomeMoviesListActivity home = home();
		HomeQuickBuy first = quickBuy(home);
		assertTrue(textOf(first.findViewById(R.id.show_error_textview)).contains("定位失败"));
		LocationClient client = ((LeyingTicketApp) first.getApplication()).locationClient;
		// Retrying starts a new fix, which fails again, and the page then stops the client; the
		// test waits for that.
		first.findViewById(R.id.retry_load_layout).performClick(); // a new fix, failed again, and the page stops the client
		waitFor("the new fix", () -> !client.isStarted());
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(View.VISIBLE, first.findViewById(R.id.show_error_textview).getVisibility()); // the error again
		// The stop closes the first visit, so the second quick-buy screen does the next retry.
		InstrumentationRegistry.getInstrumentation().callActivityOnStop(first);

		HomeQuickBuy quick = quickBuy(home); // a later visit: its retry finds the place
		System.setProperty("baidu.location", "31.235,121.505,上海市"); // by 银河影院(陆家嘴店)
		// The time is taken before the retry, because the list is built some time after it.
		LocalTime since = LocalTime.now();
		quick.findViewById(R.id.retry_load_layout).performClick();
		LinearLayout strip = (LinearLayout) quick.findViewById(R.id.pagerCinemaStrip);
		waitFor("the cinemas", () -> strip.getChildCount() > 0);
		assertTrue(textOf(strip), textOf(strip).startsWith("银河影院(陆家嘴店)\n浦东新区世纪大道100号\n")); // the nearest first
		shadowOf(Looper.getMainLooper()).idle();
		String shows = textOf(quick.findViewById(R.id.showViewPager).findViewById(R.id.cinemaShowListView));
		// Either time is accepted, because a sale cutoff may pass while the test waits.
		assertTrue(shows, shows.equals(onSale(since)) || shows.equals(onSale(LocalTime.now())));
	}

	@Test
	public void aQuickBuyShowRowReusedForAnotherShowShowsThatShow() {
		HomeMoviesListActivity home = home();
		CinemaMovieShow early = new CinemaMovieShow(), late = new CinemaMovieShow();
		early.movieName = "星际旅程";
		late.movieName = "城市之光";
		ListView list = new ListView(home);
		MovieItemAdapter adapter = new MovieItemAdapter(home, Arrays.asList(early, late));
		View row = adapter.getView(0, null, list);
		// The first row is passed back in as convertView, so the adapter must overwrite its title
		// with the second show's.
		row = adapter.getView(1, row, list); // as a scrolled list recycles its rows
		assertEquals("城市之光", ((TextView) row.findViewById(R.id.movie_title)).getText().toString());
	}
}
