/*
 * Base screen for choosing seats and buying tickets. It checks the seat selection, locks seats,
 * sends order and payment requests, and then acts on each server reply. Each sender stores a code
 * in state before or after calling sendRequest, and onResponse switches on that code to pick the
 * next screen: the pay page, a web payment view, the UnionPay plug-in, the ticket code page or
 * login. The selection, prices and seat-lock task sit in static fields, so they are shared by
 * every instance. submitBuy has to create seatLockTask before loadSeatStatus, submitTicketOrder or
 * a non-quick-buy submitPayment run, because each of those reads seatLockTask.orderNo.
 */
package com.jalladex.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.Button;
import android.widget.EditText;

import com.jalladex.MainActivity;
import com.jalladex.NetworkActiviy;
import com.jalladex.net.Messages;

import java.util.ArrayList;

//选择座位页面
public class SelectSeatActivity extends NetworkActiviy {
	
	public static String pageCode = "21";
	public static String pageId = "42";
	public static String channelId = "23";
	/**
	 * Flat seat grid stored row by row, so the seat at row r and column c is at index
	 * SeatConfig.columns * r + c.
	 */
	public static com.jalladex.model.Seat[] seats;
	public static String couponCode = "";
	public static String promoCode = "";
	public static String defaultTab = "a";
	public static String selectedSeatSummary;
	public static String dateLabel = "01月01日";
	public static String weekLabel = "今  周一";
	public static String dateText = "2012-12-12";
	public static boolean needLogin = false;
	/**
	 * Holds Seat objects. The code casts each element to Seat, so nothing else may be added here.
	 */
	public static ArrayList selectedSeats = new ArrayList();
	public static int maxSeatCount = 6;
	/**
	 * Holds SeatRow objects that buildSeatStrings reads when placing a normal order or payment.
	 */
	public static ArrayList orderSeats = new ArrayList();
	/**
	 * Holds SeatRow objects used instead of orderSeats when AppState.quickBuyMode is set.
	 */
	public static ArrayList paymentSeats = new ArrayList();

	// hall info passed via extras
	protected com.jalladex.model.HallInfo hall;

	// states
	private String defaultCode = "00";
	/**
	 * Identifies the request that is in flight: 11 seat lock, 12 order, 13 seat status, 15
	 * payment, 18 quick-buy payment, 20 user info, 21 login. A value of -1 matches no case.
	 */
	protected int state = -1;
	
	public boolean returnToLogin;
	
	protected com.jalladex.net.BuyTicketFlow.SeatStatusRequest seatLockRequest;
	protected com.jalladex.net.BuyTicketFlow.TicketOrderRequest ticketOrderRequest;
	protected com.jalladex.net.BuyTicketFlow.PaymentRequest paymentRequest;
	protected com.jalladex.net.BuyTicketFlow.PayTask paymentStatusRequest;
	protected com.jalladex.net.BuyTicketFlow.WapPaymentRequest wapPaymentRequest;
	protected com.jalladex.net.BuyTicketFlow.QuickBuyRequest quickBuyRequest;
	protected com.jalladex.net.BuyTicketFlow.UserInfoRequest userInfoRequest;
	private com.jalladex.net.BuyTicketFlow.LoginRequest loginTask;
	/**
	 * Static, so the lock result and its orderNo stay available to later order and payment calls
	 * made by any instance.
	 */
	protected static com.jalladex.net.BuyTicketFlow.SeatLockRequest seatLockTask;
	/**
	 * Zero means the user may pick freely, up to six seats. Any other value is the exact seat
	 * count that submitBuy requires.
	 */
	protected static int requiredTicketCount = 0;
	protected static int orderPrice = 0;
	protected EditText contactInput;
	protected static int wapPrice = 0;
	protected static int unusedPrice = 0;

	protected Button submitButton;
	protected String contactPhone = new String();
	protected int paymentType = 0;
	protected static int seatRowCount = 15;
	protected static int seatColumnCount = 12;

	private String seatIdsText;
	private String seatPricesText;
	
	/**
	 * Fills seatIdsText with "id:type:price" entries joined by commas, and fills seatPricesText
	 * with the seat names. Each price is the lock result's price when that is positive, otherwise
	 * the row's price. Example: two seats with a row of type T, lock price 0 and row price 40 give
	 * "a:T:40,b:T:40".
	 */
	private void buildSeatStrings(ArrayList rows) {
		int totalSeats = selectedSeats.size();
		int seatIndex = 0;
		String seatTypes[] = new String[totalSeats];
		String seatPrices[] = new String[totalSeats];

		// In free selection only the first row is used, and every selected seat gets its type and
		// price, so rows must not be empty.
		if (requiredTicketCount == 0) {
			com.jalladex.model.SeatRow row = (com.jalladex.model.SeatRow) rows.get(0);
			int price = com.jalladex.net.BuyTicketFlow.SeatLockRequest.lockResult.getPrice() > 0 ? com.jalladex.net.BuyTicketFlow.SeatLockRequest.lockResult
					.getPrice()
					: row.getPrice();

			for (int i = 0; i < totalSeats; ++i) {
				seatTypes[seatIndex] = row.getType();
				seatPrices[seatIndex] = "" + price;
				++seatIndex;
			}
		} else {
			// Each row contributes as many entries as its count. The counts must not add up to
			// more than the selected seats, or the array writes go out of bounds. Any unfilled
			// slots stay null and show up as "null" in the text.
			for (int i = 0; i < rows.size(); ++i) {
				com.jalladex.model.SeatRow row = (com.jalladex.model.SeatRow) rows.get(i);
				int price = com.jalladex.net.BuyTicketFlow.SeatLockRequest.lockResult.getPrice() > 0 ? com.jalladex.net.BuyTicketFlow.SeatLockRequest.lockResult
						.getPrice()
						: row.getPrice();
				int count = row.getCount();
				for (int j = 0; j < count; ++j) {
					seatTypes[seatIndex] = row.getType();
					seatPrices[seatIndex] = "" + price;
					++seatIndex;
				}
			}
		}

		String names = "";
		String paramSeatIds = "";
		for (int i = 0; i < totalSeats; ++i) {
			com.jalladex.model.Seat seat = (com.jalladex.model.Seat) selectedSeats.get(i);
			paramSeatIds += seat.getId() + ":" + seatTypes[i] + ":"
					+ seatPrices[i];
			names += seat.getName();

			if (i < totalSeats - 1) {
				paramSeatIds += ",";
				names += ",";
			}
		}

		// Turns names such as "3排5号,3排6号" into "3_5,3_6". This value, not the prices, is what goes
		// into seatPricesText.
		String seatPricesText = names.replace("号", "").replace("排", "_");

		seatIdsText = paramSeatIds;
		this.seatPricesText = seatPricesText;
	}

	/**
	 * Returns true as soon as any seat in the row has a non-negative status. Example: with 12
	 * columns, row 2 checks indices 24 to 35. A status that is not numeric makes Integer.valueOf
	 * throw.
	 */
	protected static boolean hasAvailableSeat(int rowIndex) {
		boolean available = false;
		for (int col = 0; col < com.jalladex.net.BuyTicketFlow.SeatConfig.columns; ++col) {
			int absCol = com.jalladex.net.BuyTicketFlow.SeatConfig.columns
					* rowIndex + col;
			int w = Integer.valueOf(seats[absCol].getStatus()).intValue();

			if (w < 0) {
				continue;
			}

			available = true;
			break;
		}

		return available;
	}

	/**
	 * Joins the ids of the selected seats with commas in selection order. An empty selection gives
	 * an empty string.
	 */
	public static String joinSeatIds() {
		int count = selectedSeats.size();
		String seatIds = "";

		for (int i = 0; i < count; ++i) {
			com.jalladex.model.Seat seat = (com.jalladex.model.Seat) selectedSeats.get(i);
			seatIds += seat.getId();

			if (i < count - 1) {
				seatIds += ",";
			}
		}

		return seatIds;
	}

	@Override
	public void onResponse() {
		Intent intent;

		// For replies 11, 12 and 13, an expired session sends the user to login instead of moving
		// on.
		switch (state) {
		case 11:
			if (seatLockTask.sessionExpired) {
				gotoLogin();
				break;
			}
			
			// Adds this screen to AppState before opening the pay page.
			com.jalladex.common.AppState.addActivity(this);
			intent = new Intent(this, Ticket_Pay.class);

			intent.putExtra("selectHall", hall);
			startActivity(intent);
			break;
			
		case 12:
			if (ticketOrderRequest.sessionExpired) {
				gotoLogin();
				break;
			}
			
			com.jalladex.common.AppState.logEvent(this, "LYEventBuy", "LYEventBuyOk");
			// Calls finishAllActivities before the ticket code page starts, and this screen also
			// calls finish itself.
			com.jalladex.common.AppState.finishAllActivities();

			intent = new Intent(this, Ticket_Code.class);
			intent.putExtra("selectHall", hall);
			startActivity(intent);
			finish();
			break;
			
		case 13:
			if (seatLockRequest.sessionExpired) {
				gotoLogin();
			}
			break;
			
		case 15:
			// Types 1 and 4 open the web view with the matching payment URL. Type 2 hands the
			// UnionPay order to the plug-in. Any other type does nothing here.
			if (paymentType == 1) {
				Intent intent2 = new Intent(this, WapViewActiviy.class);
				intent2.putExtra("selectHall", hall);
				intent2.putExtra("payUrl", paymentRequest.cmbPayUrl);
				startActivity(intent2);
			} else if (paymentType == 4) {
				Intent intent2 = new Intent(this, WapViewActiviy.class);
				intent2.putExtra("selectHall", hall);
				intent2.putExtra("payUrl", paymentRequest.alipayWapUrl);
				startActivity(intent2);
			} else if (paymentType == 2) {
				int result = com.payplugin.PayPlugin.startPay(SelectSeatActivity.this, paymentRequest.unionPayOrder, com.jalladex.common.AppState.payMode);
				
				//check if has installed a union pay
				if ((result == 2)
						|| (result == -1)) {

					AlertDialog.Builder dialog = new AlertDialog.Builder(
							SelectSeatActivity.this);
					dialog.setTitle("提示");
					dialog.setMessage("完成购买需要安装银联支付控件，是否安装？");
					dialog.setNegativeButton("取消",
							new DialogInterface.OnClickListener() {

								@Override
								public void onClick(DialogInterface dialog,
										int which) {
								}
							});
					dialog.setPositiveButton("确定",
							new DialogInterface.OnClickListener() {

								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									com.payplugin.PayPlugin.install(SelectSeatActivity.this);
								}
							});
					dialog.create().show();
				}
				break;
			}
			break;
			
		case 16:
			if (Ticket_Results_Refresh.buySucceeded) {
				com.jalladex.common.AppState.logEvent(this, "LYEventBuy", "LYEventBuyOk");
				
				// Clears the shared success flag so a later reply does not count the same purchase
				// twice.
				Ticket_Results_Refresh.buySucceeded = false;

				com.jalladex.common.AppState.finishAllActivities();
				Intent intent5 = new Intent(this, Ticket_Code.class);
				intent5.putExtra("selectHall", hall);
				startActivity(intent5);
			} else {
				// When the purchase has not succeeded yet, the stored credentials are used to log
				// in again. The login reply (21) then opens the refresh-results page.
				requestLogin();
			}
			break;
			
		case 18:
			// Same routing as case 15, but the URLs and order come from the quick-buy
			// wapPaymentRequest.
			if (paymentType == 1) {
				Intent intent2 = new Intent(this, WapViewActiviy.class);
				intent2.putExtra("selectHall", hall);
				intent2.putExtra("payUrl",
						wapPaymentRequest.cmbPayUrl);
				startActivity(intent2);
			} else if (paymentType == 4) {
				Intent intent3 = new Intent(this, WapViewActiviy.class);
				intent3.putExtra("selectHall", hall);
				intent3.putExtra(
						"payUrl",
						wapPaymentRequest.alipayWapUrl);
				startActivity(intent3);
			} else if (paymentType == 2) {
				int result = com.payplugin.PayPlugin.startPay(SelectSeatActivity.this, wapPaymentRequest.unionPayOrder, com.jalladex.common.AppState.payMode);
				
				//check if has installed a union pay
				if ((result == 2)
						|| (result == -1)) {

					AlertDialog.Builder dialog = new AlertDialog.Builder(
							SelectSeatActivity.this);
					dialog.setTitle("提示");
					dialog.setMessage("完成购买需要安装银联支付控件，是否安装？");
					dialog.setNegativeButton("取消",
							new DialogInterface.OnClickListener() {

								@Override
								public void onClick(DialogInterface dialog,
										int which) {
								}
							});
					dialog.setPositiveButton("确定",
							new DialogInterface.OnClickListener() {

								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									com.payplugin.PayPlugin.install(SelectSeatActivity.this);
								}
							});
					dialog.create().show();
				}
				break;
			}
			break;
			
		case 19:
			if (Ticket_Results_Refresh.buySucceeded) {
				
				com.jalladex.common.AppState.logEvent(this, "LYEventBuy", "LYEventBuyOk");
				
				Ticket_Results_Refresh.buySucceeded = false;

				com.jalladex.common.AppState.finishAllActivities();
				
				Intent intent10 = new Intent(this, Ticket_Code.class);
				intent10.putExtra("selectHall", hall);
				startActivity(intent10);
			} else if (com.jalladex.net.BuyTicketFlow.QuickBuyRequest.failed) {
				Intent intent9 = new Intent(this, QuickBuyFail.class);
				intent9.putExtra("selectHall", hall);
				startActivity(intent9);
			} else {				
				Intent intent11 = new Intent(this, Ticket_Results_Refresh.class);
				intent11.putExtra("selectHall", hall);
				startActivity(intent11);
			}
			break;
			
		case 21:
			openRefreshResults();
			break;
			
		default:
			break;
		}

		// Runs after every state, including unknown ones, so the progress indicator is always
		// closed.
		dismissProgress();
	}

	@Override
	protected void onRequestError() {
		super.onRequestError();
		showError(Messages.REQUEST_FAILED);
		// Resetting state means a stray reply only dismisses progress until a new request sets a
		// code.
		state = -1;
	}

	
	protected static boolean refreshPending = false;

	/** 提交购票数据 */
	protected final void submitBuy() {
		boolean flag = true;
		// Free selection needs between one and six seats. A fixed ticket count needs exactly that
		// many seats.
		if (requiredTicketCount == 0) {
			if (selectedSeats.size() == 0) {
				showMessage("请选择座位");
				flag = false;
			} else if (selectedSeats.size() > 6) {

				showMessage("抱歉,一次购买不能超过6个座位!");

				flag = false;
			}
		} else if (selectedSeats.size() != requiredTicketCount) {
			showMessage("抱歉,您设置的购票张数和选择的座位数不一致!");

			flag = false;
		}

		if (!flag)
			return;

		// A logged-in user first locks the chosen seats. A user who is not logged in goes to
		// login, which also switches on quick-buy mode.
		if (com.jalladex.common.AppState.loggedIn) {// 已经登录
			com.jalladex.common.AppState.quickBuyMode = false;

			seatLockTask = new com.jalladex.net.BuyTicketFlow.SeatLockRequest(
					hall.getId(),
					SelectSeatActivity.joinSeatIds()); // seat id string

			state = 11;
			sendRequest(seatLockTask);
		} else {
			gotoLogin();
		}
	}

	/**
	 * Must follow a successful submitBuy, since it reads seatLockTask.orderNo.
	 */
	protected final void loadSeatStatus() {
		seatLockRequest = new com.jalladex.net.BuyTicketFlow.SeatStatusRequest(
				hall.getId(),
				SelectSeatActivity.joinSeatIds(), // seat id string
				seatLockTask.orderNo);

		state = 13;
		sendRequest(seatLockRequest);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (data != null) {
			String msg = "";
			// A missing pay_result extra makes str null and the equalsIgnoreCase call fails. A
			// value that is not recognised shows a dialog with an empty message.
			String str = data.getExtras().getString("pay_result");
			if (str.equalsIgnoreCase("success")) {
				msg = "支付成功！";
			} else if (str.equalsIgnoreCase("fail")) {
				msg = "支付失败！";
			} else if (str.equalsIgnoreCase("cancel")) {
				msg = "用户取消了支付";
			}

			AlertDialog.Builder builder = new AlertDialog.Builder(
					SelectSeatActivity.this);
			builder.setTitle("支付结果通知");
			builder.setMessage(msg);
			builder.setInverseBackgroundForced(true);
			builder.setNegativeButton("确定",
					new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
						}
					});
			builder.create().show();
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();

	}

	protected final void loadUserInfo() {
		userInfoRequest = new com.jalladex.net.BuyTicketFlow.UserInfoRequest(
				hall.getId(), joinSeatIds(), Login.phoneNumber);
		state = 20;

		sendRequest(userInfoRequest);
	}

	protected final void submitTicketOrder() {

		// Builds the seat strings from orderSeats just before the order is sent, so later changes
		// to the selection are picked up.
		buildSeatStrings(orderSeats);

		ticketOrderRequest = new com.jalladex.net.BuyTicketFlow.TicketOrderRequest(
				hall.getId(),
				seatIdsText, // seat id string
				seatPricesText,
				seatLockTask.orderNo,
				"" + selectedSeats.size(), // seat count
				"" + orderPrice,
				contactPhone + ""); // contact phone

		state = 12;
		sendRequest(ticketOrderRequest);

		// Marks that results should be refreshed once the order has been sent, if AppState asks
		// for it.
		if (com.jalladex.common.AppState.refreshAfterOrder)
			refreshPending = true;

	}

	protected final void submitPayment() {
		String payBankCode = "";

		// Maps paymentType 0 to 5 to a bank code. Any other value sends an empty code.
		if (paymentType == 0) {
			payBankCode = "chinaPnr";
		} else if (paymentType == 1) {
			payBankCode = "cmbchina";
		} else if (paymentType == 2) {
			payBankCode = "unionPay";
		} else if (paymentType == 3) {
			payBankCode = "alipaySecure";
		} else if (paymentType == 4) {
			payBankCode = "alipayWap";
		} else if (paymentType == 5) {
			payBankCode = "alipayWallet";
		}

		// Quick buy uses paymentSeats, PayChannel.orderNo and wapPrice, and stores the contact
		// phone as Login.phoneNumber. The normal path uses orderSeats, the lock order number and
		// orderPrice.
		if (com.jalladex.common.AppState.quickBuyMode) {
			Login.phoneNumber = contactPhone;

			buildSeatStrings(paymentSeats);

			wapPaymentRequest = new com.jalladex.net.BuyTicketFlow.WapPaymentRequest(
					hall.getId(),
					seatIdsText, // seat ids
					seatPricesText, // names
					com.jalladex.net.BuyTicketFlow.PayChannel.orderNo,
					selectedSeats.size() + "", // ticket count
					wapPrice + "",
					Login.phoneNumber, // contact phone
					payBankCode);

			state = 18;
			sendRequest(wapPaymentRequest);
		} else {
			buildSeatStrings(orderSeats);

			paymentRequest = new com.jalladex.net.BuyTicketFlow.PaymentRequest(
					hall.getId(),
					seatIdsText, // seat id string
					seatPricesText,
					seatLockTask.orderNo,
					selectedSeats.size() + "", // seat count
					orderPrice + "",
					contactPhone + "", // contact phone
					payBankCode);

			state = 15;
			sendRequest(paymentRequest);
		}
		
	}

	/**
	 * Marks the user as logged out and in quick-buy mode, then opens Login with the hall attached.
	 */
	protected final void gotoLogin() {
			com.jalladex.common.AppState.addActivity(this);
			com.jalladex.common.AppState.quickBuyMode = true;
			needLogin = true;
			returnToLogin = true;
			com.jalladex.common.AppState.loggedIn = false;

			Intent intent = new Intent(SelectSeatActivity.this, Login.class);
			intent.putExtra("selectHall", hall);
			startActivity(intent);
	}
	
	protected final void requestLogin() {
		
		// Takes the user name and password from MainActivity.settings. A missing entry is passed
		// on as whatever settings.get returns.
		loginTask = new com.jalladex.net.BuyTicketFlow.LoginRequest(
			MainActivity.settings.get("LOGIN_USERNAME"),
			MainActivity.settings.get("LOGIN_PASSWORD"));
	
		sendRequest(loginTask);
		
		state = 21;
		
	}
	
	/**
	 * Closes this screen after opening the refresh page, so going back does not return here.
	 */
	protected final void openRefreshResults() {
		
		Intent intent = new Intent(this, Ticket_Results_Refresh.class);
		intent.putExtra("selectHall", hall);
		startActivity(intent);
		finish();
		
	}
	
}
