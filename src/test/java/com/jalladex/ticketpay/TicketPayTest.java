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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.jalladex.AppTest;
import com.alipay.sdk.app.PayTask;
import com.jalladex.activity.HomePageActiviy;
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
import com.jalladex.model.LocationInfo;
import com.jalladex.model.OrderTickets;
import com.jalladex.view.CommonRemindDialog;
import com.jalladex.widget.MySeatMapLayout;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.MockServer;

/** Quick buy, the seat map, order confirmation with goods, payment and the order details. */
public class TicketPayTest extends AppTest {

	/** From the start: the quick-buy tab of the movies home, its cinemas loaded. */
	private HomeQuickBuy quickBuy() {
		HomeMoviesListActivity home = home();
		waitFor("the tab bar to take taps", () -> System.currentTimeMillis()
				- HomePageActiviy.lastClickTime >= HomePageActiviy.clickIntervalMillis);
		home.findViewById(R.id.tab_quickbuy).performClick();
		HomeQuickBuy quick = follow(home, HomeQuickBuy.class);
		LinearLayout strip = (LinearLayout) quick.findViewById(R.id.pagerCinemaStrip);
		waitFor("the cinemas", () -> strip.getChildCount() > 0);
		return quick;
	}

	/** The seat map of the first show of the nearest cinema, opened from quick buy. */
	private SeatMapActivity openSeatMap() {
		HomeQuickBuy quick = quickBuy();
		ListView shows = (ListView) quick.findViewById(R.id.showViewPager).findViewById(R.id.cinemaShowListView);
		waitFor("the shows", () -> shows.getChildCount() > 0);
		shows.performItemClick(shows.getChildAt(0), 0, shows.getItemIdAtPosition(0));
		return follow(quick, SeatMapActivity.class);
	}

	/** The nearest cinema's first seat map, drawn and zoomed in. */
	private SeatMapActivity seatMap() {
		SeatMapActivity seats = openSeatMap();
		MySeatMapLayout map = (MySeatMapLayout) seats.findViewById(R.id.seat_subview);
		waitFor("the seat map", () -> map.getVisibility() == View.VISIBLE);
		tap(map, 1, 1); // the first tap zooms in
		return seats;
	}

	/** A finger tap on the seat in row and column (1-based) of the drawn map. */
	private static void tap(MySeatMapLayout map, int row, int column) {
		float density = map.getResources().getDisplayMetrics().density;
		int offset = (int) (8 * density + 0.5f) + (int) (16 * density + 0.5f) + 10;
		float x = (map.mapX + offset + (column - 0.5f) * map.cellPitch) * map.scale;
		float y = (map.mapY + (row - 0.5f) * map.cellPitch) * map.scale;
		long now = SystemClock.uptimeMillis();
		map.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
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
		Intent toLogin = shadowOf(screen).getNextStartedActivity();
		assertEquals(MyAccountLoginLeying.class.getName(), toLogin.getComponent().getClassName());
		MyAccountLoginLeying login = launch(MyAccountLoginLeying.class, toLogin);
		((TextView) login.findViewById(R.id.account_input)).setText(phone);
		((TextView) login.findViewById(R.id.login_password_input)).setText(password);
		login.findViewById(R.id.login_button).performClick();
		waitFor("the login", login::isFinishing);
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
		CommonRemindDialog dialog = (CommonRemindDialog) ShadowDialog.getLatestDialog();
		dialog.messageView.performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The pay screen's confirm and its dialog; the paid order's details open. */
	private static OrderDetails pay(OrderPayActivity pay) {
		pay.findViewById(R.id.btn_confirm).performClick();
		confirmDialog();
		waitFor("the payment", () -> shadowOf(pay).peekNextStartedActivity() != null);
		OrderDetails details = follow(pay, OrderDetails.class);
		waitFor("the ticket", () -> textOf(details.getWindow().getDecorView()).contains("购票成功"));
		return details;
	}

	private static String orderNum(OrderPayActivity pay) {
		return ((OrderTickets) pay.getIntent().getSerializableExtra("OrderTickets")).orderNum;
	}

	@Test
	public void aShowIsBoughtWithTheWalletAndTheOrderShowsPaid() {
		SeatMapActivity seats = seatMap();
		MySeatMapLayout map = (MySeatMapLayout) seats.findViewById(R.id.seat_subview);
		tap(map, 2, 4);
		tap(map, 2, 5);
		OrderConfirmation confirmation = confirm(seats);
		String shown = textOf(confirmation.getWindow().getDecorView());
		assertTrue(shown, shown.contains("(2排4,2排5)"));
		assertEquals("90", textOf(confirmation.findViewById(R.id.order_confirm_total)).trim());
		OrderPayActivity pay = submit(confirmation);
		assertTrue(textOf(pay.getWindow().getDecorView()).contains("余额:200.00元"));
		waitFor("the countdown", () -> textOf(pay.findViewById(R.id.countdown_text)).matches("1[45]:\\d\\d\\n"));

		OrderDetails details = pay(pay);
		assertTrue(textOf(details.findViewById(R.id.serial_number_layout)).matches("(?s)取票序列号:\\d{8}\\n验证码:\\d{6}\\n"));
		assertNotNull(((ImageView) details.findViewById(R.id.barcode)).getDrawable());
		details.findViewById(R.id.button_default).performClick();
		assertEquals("保存成功！", ShadowToast.getTextOfLatestToast());

		details.findViewById(R.id.back).performClick();
		MyAccountOrderList orders = follow(details, MyAccountOrderList.class);
		waitFor("the order list", () -> textOf(orders.getWindow().getDecorView()).contains("购票成功\n星际旅程\n"));
		assertTrue(textOf(orders.getWindow().getDecorView()).contains("2排4,2排5\n90元\n"));
		ListView list = (ListView) orders.findViewById(R.id.myaccount_orderlist_lv);
		int row = list.getHeaderViewsCount();
		list.performItemClick(list.getChildAt(row), row, list.getItemIdAtPosition(row));
		OrderDetails again = follow(orders, OrderDetails.class);
		waitFor("the ticket again", () -> textOf(again.getWindow().getDecorView()).contains("购票成功"));
	}

	@Test
	public void aWalletTooLowOffersARechargeInsteadOfPaying() {
		SeatMapActivity seats = seatMap();
		tap((MySeatMapLayout) seats.findViewById(R.id.seat_subview), 3, 1);
		OrderPayActivity pay = submit(confirm(seats, "13900139000", "654321"));
		assertTrue(textOf(pay.getWindow().getDecorView()).contains("余额:0.00元"));
		pay.findViewById(R.id.btn_confirm).performClick();
		confirmDialog();
		String shown = textOf(ShadowDialog.getLatestDialog().getWindow().getDecorView());
		assertTrue(shown, shown.contains("矮油,余额不足,赶快充值啦！"));
		confirmDialog();
		Intent recharge = shadowOf(pay).getNextStartedActivity();
		assertEquals(MyAccountRecharge.class.getName(), recharge.getComponent().getClassName());
		assertEquals(45.0, recharge.getDoubleExtra("lowest_recharge", 0), 0.001);
		assertTrue("the order is still unpaid", MockServer.markPaid(orderNum(pay)));
	}

	@Test
	public void anOutsideChannelLeavesTheOrderUnpaid() {
		OrderPayActivity pay = payScreen(3, 1);
		ListView channels = (ListView) pay.findViewById(R.id.lv_nested_scroll_payment);
		channels.performItemClick(channels.getChildAt(1), 1, channels.getItemIdAtPosition(1));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("支付宝支付", textOf(pay.findViewById(R.id.wallet_balance_text)).trim());
		pay.findViewById(R.id.btn_confirm).performClick();
		confirmDialog();
		waitFor("the channel's answer", () -> textOf(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("支付失败"));
		assertNull(shadowOf(pay).getNextStartedActivity());
		assertTrue("the order is still unpaid", MockServer.markPaid(orderNum(pay)));
	}

	@Test
	public void aChannelThatReportsPaidShowsTheTicketPendingUntilTheServerHasTheMoney() {
		OrderPayActivity pay = payScreen(3, 1);
		ListView channels = (ListView) pay.findViewById(R.id.lv_nested_scroll_payment);
		channels.performItemClick(channels.getChildAt(1), 1, channels.getItemIdAtPosition(1)); // 支付宝支付
		shadowOf(Looper.getMainLooper()).idle();
		PayTask.setAnswer("resultStatus={9000};memo={};result={}");
		try {
			pay.findViewById(R.id.btn_confirm).performClick();
			confirmDialog();
			waitFor("the payment", () -> shadowOf(pay).peekNextStartedActivity() != null);
		} finally {
			PayTask.setAnswer(null);
		}
		OrderDetails details = follow(pay, OrderDetails.class);
		waitFor("the query", () -> !textOf(details.findViewById(R.id.tv_machine_location)).isEmpty());
		assertEquals("出票中", textOf(details.findViewById(R.id.orderState)).trim());
		assertEquals("刷新订单", textOf(details.findViewById(R.id.button_default)).trim());
		assertTrue(MockServer.markPaid(orderNum(pay)));
		details.findViewById(R.id.button_default).performClick();
		waitFor("the ticket", () -> textOf(details.findViewById(R.id.orderState)).equals("购票成功\n"));
	}

	@Test
	public void aCouponLowersWhatTheWalletPays() {
		OrderPayActivity pay = payScreen(3, 1);
		pay.findViewById(R.id.coupon_payment_item).performClick();
		ListView coupons = (ListView) pay.findViewById(R.id.listview_order_pay_dialog_coupon);
		shadowOf(Looper.getMainLooper()).idle();
		coupons.performItemClick(coupons.getChildAt(1), 1, coupons.getItemIdAtPosition(1)); // 20元观影券
		pay.findViewById(R.id.btn_select_coupon_ok).performClick();
		waitFor("the discount", () -> textOf(pay.findViewById(R.id.payment_price_text)).trim().equals("25.0"));
		assertEquals("优惠20元", textOf(pay.findViewById(R.id.subtitle_text)).trim());
		pay(pay);
	}

	@Test
	public void onlyAPromotionTheShowJoinsLowersThePrice() {
		OrderPayActivity pay = payScreen(3, 1);
		pay.findViewById(R.id.promotion_code_item).performClick();
		ListView promotions = (ListView) pay.findViewById(R.id.listview_order_pay_dialog_promotionlist);
		shadowOf(Looper.getMainLooper()).idle();
		promotions.performItemClick(promotions.getChildAt(2), 2, promotions.getItemIdAtPosition(2)); // 熊猫大侠亲子场
		assertEquals("本场次不参加该活动", ShadowToast.getTextOfLatestToast());
		promotions.performItemClick(promotions.getChildAt(1), 1, promotions.getItemIdAtPosition(1)); // 星光影城新店特惠
		waitFor("the discount", () -> textOf(pay.findViewById(R.id.payment_price_text)).trim().equals("35.0"));
		assertEquals("活动+示例钱包", textOf(pay.findViewById(R.id.payment_text)).trim());
		pay(pay);
	}

	@Test
	public void theMemberCardPaysAfterItsPasswordIsChecked() {
		OrderPayActivity pay = payScreen(2, 1); // 星光影城(朝阳店), where the card is bound
		assertEquals("45.0", textOf(pay.findViewById(R.id.payment_price_text)).trim());
		pay.findViewById(R.id.wallet_payment_item).performClick();
		waitFor("the card's price", () -> textOf(pay.findViewById(R.id.tv_card_money)).trim().length() > 0);
		assertEquals("300.00", textOf(pay.findViewById(R.id.tv_card_money)).trim());
		((TextView) pay.findViewById(R.id.et_card_pass)).setText("222222");
		pay.findViewById(R.id.btn_conform_card).performClick();
		waitFor("the refusal", () -> "会员卡密码错误".equals(ShadowToast.getTextOfLatestToast()));
		assertTrue(pay.discountHelper.isShowing());
		((TextView) pay.findViewById(R.id.et_card_pass)).setText("111111");
		pay.findViewById(R.id.btn_conform_card).performClick();
		waitFor("the check", () -> !pay.discountHelper.isShowing());
		assertEquals("会员卡支付", textOf(pay.findViewById(R.id.payment_text)).trim());
		assertEquals("36.0", textOf(pay.findViewById(R.id.payment_price_text)).trim()); // 45 less 20% on the ticket
		OrderDetails details = pay(pay);
		assertTrue(textOf(details.findViewById(R.id.orderNumber)).contains("支付卡号:8800001"));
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
		waitFor("the goods", () -> list.getChildCount() == 2);
		list.getChildAt(0).findViewById(R.id.add_btn).performClick(); // 爆米花(大), 25元
		list.getChildAt(1).findViewById(R.id.add_btn).performClick(); // 可乐, 10元
		list.getChildAt(1).findViewById(R.id.add_btn).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("45", textOf(goods.findViewById(R.id.order_goodslist_paytotal)).trim());
		goods.findViewById(R.id.btn_send_comment).performClick();
		shadowOf(confirmation).receiveResult(toGoods, shadowOf(goods).getResultCode(), shadowOf(goods).getResultIntent());
		assertTrue(textOf(confirmation.getWindow().getDecorView()).contains("已选择3件卖品,共45元"));
		assertEquals("90.0", textOf(confirmation.findViewById(R.id.order_confirm_total)).trim());
		EditText phone = (EditText) confirmation.findViewById(R.id.order_phone_input);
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
		System.setProperty("baidu.location", "31.235,121.505,上海市"); // by 银河影院(陆家嘴店)
		login("13800138000", "123456");
		SeatMapActivity seats = openSeatMap();
		WebView web = (WebView) seats.findViewById(R.id.webview);
		// The cinema sends its codes by SMS, so a phone must be bound first.
		waitFor("the bind prompt", () -> ShadowDialog.getLatestDialog() != null
				&& textOf(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("需要绑定手机哦"));
		confirmDialog();
		Intent toBind = shadowOf(seats).getNextStartedActivity();
		SeatMapBindPhoneActivity bind = launch(SeatMapBindPhoneActivity.class, toBind);
		assertEquals(View.VISIBLE, bind.findViewById(R.id.myaccount_set_bind_hint).getVisibility());
		((TextView) bind.findViewById(R.id.et_new_mobile_phone_num_of_bind_new_phone)).setText("13700137000");
		bind.findViewById(R.id.btn_get_code_of_bind_new_phone).performClick();
		waitFor("the code", () -> MockServer.lastCode("13700137000") != null);
		((TextView) bind.findViewById(R.id.et_confirm_code_of_bind_new_phone)).setText(MockServer.lastCode("13700137000"));
		bind.findViewById(R.id.btn_confirm_of_bind_new_phone).performClick();
		waitFor("the binding", () -> "13700137000".equals(LocationInfo.cityCode));
		confirmDialog();
		assertTrue(bind.isFinishing());
		shadowOf(seats).receiveResult(toBind, shadowOf(bind).getResultCode(), shadowOf(bind).getResultIntent());
		waitFor("the seat page", () -> shadowOf(web).getLastLoadedUrl() != null);
		assertEquals(View.GONE, seats.findViewById(R.id.btn_private_cinema_pay).getVisibility());

		// The page's script: its first seat's button locks the seat and hands the answer to the app.
		String page = get(shadowOf(web).getLastLoadedUrl());
		Matcher button = Pattern.compile("fetch\\('([^']+)'\\)").matcher(page);
		assertTrue(page, button.find());
		((JSNotify) shadowOf(web).getJavascriptInterface("promo")).action(get(server.baseUrl() + button.group(1)));
		waitFor("the order", () -> shadowOf(seats).peekNextStartedActivity() != null);
		OrderPayActivity pay = follow(seats, OrderPayActivity.class);
		assertEquals("55.0", textOf(pay.findViewById(R.id.payment_price_text)).trim());
		pay.findViewById(R.id.btn_confirm).performClick();
		String asked = textOf(ShadowDialog.getLatestDialog().getWindow().getDecorView());
		assertTrue(asked, asked.contains("IMAX厅 1排1的《星际旅程》"));
		confirmDialog();
		waitFor("the payment", () -> shadowOf(pay).peekNextStartedActivity() != null);
		OrderDetails details = follow(pay, OrderDetails.class);
		waitFor("the ticket", () -> textOf(details.getWindow().getDecorView()).contains("购票成功"));
	}

	@Test
	public void theWebSeatMapAsksForALoginFirstAndThenLoadsThePage() {
		System.setProperty("baidu.location", "31.235,121.505,上海市"); // by 银河影院(陆家嘴店)
		SeatMapActivity seats = openSeatMap();
		waitFor("the login prompt", () -> ShadowDialog.getLatestDialog() != null
				&& textOf(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("需要登录哦"));
		confirmDialog();
		logIn(seats, "13800138000", "123456");
		WebView web = (WebView) seats.findViewById(R.id.webview);
		waitFor("the seat page", () -> shadowOf(web).getLastLoadedUrl() != null);
		assertNull(shadowOf(seats).getNextStartedActivity());
	}

	private static String get(String url) throws Exception {
		try (InputStream in = new URL(url).openStream()) {
			return new String(in.readAllBytes(), StandardCharsets.UTF_8);
		}
	}

	@Test
	public void seatMapRefusesAFifthSeatAndASingleGap() {
		SeatMapActivity seats = seatMap();
		MySeatMapLayout map = (MySeatMapLayout) seats.findViewById(R.id.seat_subview);
		assertEquals(Arrays.asList("1", "2", "3", "4", "", "5", "6", "7"), map.seatLabels);
		for (int column = 3; column <= 7; column++) {
			tap(map, 2, column);
		}
		assertEquals("抱歉,一次购买不能超过4个座位!", ShadowToast.getTextOfLatestToast());
		assertEquals(4, SeatMapActivity.selectedSeats.size());
		assertTrue(textOf(seats.findViewById(R.id.btn_private_cinema_pay)).contains("确定180元"));
		tap(map, 2, 4); // 2排3, 2排5 and 2排6 leave 2排4 alone between them
		seats.findViewById(R.id.btn_private_cinema_pay).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("请选择连在一起的座位，不要留下单个空位！", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(seats).getNextStartedActivity());
	}

	@Test
	public void quickBuyListsTheNearbyCinemasAndTheirShows() {
		HomeQuickBuy quick = quickBuy();
		LinearLayout strip = (LinearLayout) quick.findViewById(R.id.pagerCinemaStrip);
		assertEquals("星光影城(朝阳店)\n朝阳区建国路88号\n星光影城(海淀店)\n海淀区学院路35号\n银河影院(中关村店)\n海淀区中关村大街1号\n",
				textOf(strip)); // the nearest first

		ListView shows = (ListView) quick.findViewById(R.id.showViewPager).findViewById(R.id.cinemaShowListView);
		waitFor("the shows", () -> shows.getChildCount() > 0);
		assertTrue(textOf(shows), textOf(shows).startsWith("星际旅程\n一次穿越星海的冒险\n10:30-12:38\n国语/IMAX 3D\n45元\n"));
	}
}
