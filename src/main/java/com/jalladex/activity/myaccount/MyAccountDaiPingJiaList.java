/*
 * Shows an order list screen fed from the shared static OrderTicketsRequest.orderList: onCreate
 * binds the ListView and asks orderPresenter to fetch orders, filterPendingReviews copies the
 * matching entries into pendingReviews, and onDestroy empties both lists. Deleting an order goes
 * through the confirmation dialog of showDeleteDialog.
 */
package com.jalladex.activity.myaccount;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ListView;

import com.jalladex.R;
import com.jalladex.activity.HandlerActiviy;
import com.jalladex.adapter.OrderListAdapter;
import com.jalladex.model.OrderInfo;
import com.jalladex.utils.LogUtil;
import com.jalladex.utils.api.CancelOrderTask;
import com.jalladex.utils.api.OrderTicketsRequest;

import java.util.ArrayList;

/**
 * 我的订单
 */

@SuppressWarnings("deprecation")
public class MyAccountDaiPingJiaList extends HandlerActiviy implements
		OnClickListener {
	ListView reviewList;
	OrderListAdapter reviewAdapter;
	/**
	 * Public and static, so its contents outlive any one instance of this activity until onDestroy
	 * or filterPendingReviews clears them.
	 */
	public static ArrayList<OrderInfo> pendingReviews = new ArrayList<OrderInfo>();
	public CancelOrderTask reviewPresenter = new CancelOrderCallback(this,
			this);
	OrderTicketsRequest orderPresenter = new DaiPingJiaListHandler(this,
			this);

	/**
	 * The negative button's listener gets only the activity; the positive one also gets first and
	 * second unchanged, so those strings reach the delete step only when the user confirms.
	 */
	static void showDeleteDialog(MyAccountDaiPingJiaList list, String first, String second) {
		AlertDialog.Builder builder = new AlertDialog.Builder(list);
		builder.setMessage("删除后不能恢复,确认删除订单信息吗?");
		builder.setTitle("提示");
		builder.setNegativeButton("取消", new DaiPingJiaDeleteCancelListener(list));
		builder.setPositiveButton("确定", new DaiPingJiaDeleteConfirmListener(list, first, second));
		builder.show();
	}

	// Keeps only the orders whose comment status is "2"
	static void filterPendingReviews() {
		// Cleared first so repeated calls rebuild the list instead of appending; e.g. comment
		// statuses "2", "1", "2" in orderList leave two entries here.
		pendingReviews.clear();
		if (OrderTicketsRequest.orderList.size() > 0) {
			for (int index = 0; index < OrderTicketsRequest.orderList.size(); index++) {
				if (OrderTicketsRequest.orderList.get(index).commentStatus.equals("2")) {
					pendingReviews.add(OrderTicketsRequest.orderList.get(index));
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
		reviewList = (ListView) findViewById(R.id.cinemalistview);
		// The fetch runs once per creation, not on each resume, with the fixed arguments "1" and
		// "2".
		orderPresenter.fetchOrderTickets("1", "2");
	}

	@Override
	public void onDestroy() {
		// Both lists are static, so they are emptied here to keep old orders from appearing in the
		// next screen that reads them.
		pendingReviews.clear();
		OrderTicketsRequest.orderList.clear();
		super.onDestroy();
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onBackPressed() {
		this.finish();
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
}
