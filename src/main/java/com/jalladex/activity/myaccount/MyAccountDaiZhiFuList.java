/*
 * Shows unpaid orders taken by filterUnpaidOrders from the shared static
 * OrderTicketsRequest.orderList, and refetches them through orderPresenter on every onResume. A
 * message with what 100 carries an OrderInfo that handleMessage2 passes to
 * cancelPresenter.queryUnfinishedOrder. openPayPage starts OrderPayActivity for one order, and
 * onDestroy empties both static lists.
 */
package com.jalladex.activity.myaccount;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ListView;
import android.widget.TextView;

import com.jalladex.R;
import com.jalladex.activity.HandlerActiviy;
import com.jalladex.activity.ticketpay.OrderPayActivity;
import com.jalladex.adapter.MyAccountOrderAdapter;
import com.jalladex.model.CinemaMovieShow;
import com.jalladex.model.OrderInfo;
import com.jalladex.utils.LogUtil;
import com.jalladex.utils.api.CancelOrderTask;
import com.jalladex.utils.api.OrderTicketsRequest;
import com.jalladex.utils.api.UnfinishedOrderTask;

import java.util.ArrayList;

/**
 * 我的订单
 */

@SuppressWarnings("deprecation")
public class MyAccountDaiZhiFuList extends HandlerActiviy implements
		OnClickListener {
	ListView orderList;
	MyAccountOrderAdapter orderAdapter;
	/**
	 * Public and static, so its contents outlive this activity until onDestroy or
	 * filterUnpaidOrders clears them.
	 */
	public static ArrayList<OrderInfo> unpaidOrders = new ArrayList<OrderInfo>();
	private TextView titleView;
	private OrderTicketsRequest orderPresenter = new DaiZhiFuListHandler(this,
			this);
	public CancelOrderTask payPresenter = new DaiZhiFuCancelHandler(this, this);
	private UnfinishedOrderTask cancelPresenter = new DaiZhiFuLoadingHandler(
			this, this);

	static void showDeleteDialog(MyAccountDaiZhiFuList list, String first, String second) {
		AlertDialog.Builder builder = new AlertDialog.Builder(list);
		builder.setMessage("删除后不能恢复,确认删除订单信息吗?");
		builder.setTitle("提示");
		builder.setNegativeButton("取消", new DaiZhiFuDeleteCancelListener(list));
		builder.setPositiveButton("确定", new DaiZhiFuDeleteConfirmListener(list, first, second));
		builder.show();
	}

	// Keeps only the orders whose pay status is "3"
	static void filterUnpaidOrders() {
		// Cleared first so each call rebuilds the list; e.g. pay statuses "3", "1", "3" in
		// orderList leave two entries here, and an empty orderList leaves it empty.
		unpaidOrders.clear();
		if (OrderTicketsRequest.orderList.size() > 0) {
			for (int index = 0; index < OrderTicketsRequest.orderList.size(); index++) {
				if (OrderTicketsRequest.orderList.get(index).payStatus.equals("3")) {
					unpaidOrders.add(OrderTicketsRequest.orderList.get(index));
				}
			}
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.view_my_order_commit);
		tag = "MyAccountDaiPingJiaList";
		initViews();
		titleView = (TextView) findViewById(R.id.title_path_title);
		// The layout is the same one MyAccountDaiPingJiaList uses, so the title text is set here
		// after initViews.
		titleView.setText("待支付订单");
		orderList = (ListView) findViewById(R.id.cinemalistview);
	}

	@Override
	public void onDestroy() {
		// Clearing the shared static lists stops the next screen that reads them from showing
		// these orders.
		unpaidOrders.clear();
		OrderTicketsRequest.orderList.clear();

		super.onDestroy();
	}

	@Override
	public void onResume() {
		// Fetching in onResume rather than onCreate reloads the orders each time the screen
		// returns to the front, such as after coming back from OrderPayActivity.
		orderPresenter.fetchOrderTickets("3", "0");
		super.onResume();
	}

	@Override
	public void onBackPressed() {
		this.finish();
	}

	@Override
	public final void handleMessage2(Message msg) {
		switch (msg.what) {
		case 100:
			// msg.obj must be an OrderInfo, since any other object makes this cast throw
			// ClassCastException; messages with other what values are ignored.
			cancelPresenter.queryUnfinishedOrder((OrderInfo) msg.obj);
			break;
		default:
			break;
		}
	}

	@Override
	public void onClick(View v) {
		LogUtil.logDebug(tag, v.getId() + "");
		switch (v.getId()) {
		case R.id.title_path_left:
			finish();
			break;
		default:
			break;
		}
	}

	protected final void openPayPage(OrderInfo order) {
		Intent intent = new Intent(this, OrderPayActivity.class);

		// The show object carries only the movie, show and cinema ids copied from the order; its
		// other fields keep their defaults.
		CinemaMovieShow movie = new CinemaMovieShow();
		movie.movieId = order.movieId;
		movie.showId = order.showId;
		movie.cinemaId = order.cinemaId;

		// These extra keys must match the names OrderPayActivity uses to read the order and the
		// show back.
		intent.putExtra("OrderTickets", order);
		intent.putExtra("CinemaMovieShow", movie);
		startActivity(intent);
	}
}
