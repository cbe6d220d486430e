/*
 * Lists the user's ticket orders, either all of them (status "0") or only unpaid ones (status
 * "3"), depending on the "intentDaiZhiFu" extra. The rows live in the static
 * OrderListRequest.orders list, which the adapter shows and the selection helpers change directly.
 * Pull-down and load-more run the reload runnables after a 50 ms delay. In edit mode, rows can be
 * selected into selectedOrders and cancelled together after a confirm dialog. Message 100 starts
 * payment: it records the order's service price and queries unfinished orders through payHelper.
 */
package com.jalladex.activity.myaccount;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalladex.R;
import com.jalladex.activity.base.HandlerActiviy;
import com.jalladex.activity.ticketpay.OrderPayActivity;
import com.jalladex.adapter.TicketListAdapter;
import com.jalladex.model.CinemaMovieShow;
import com.jalladex.model.OrderTickets;
import com.jalladex.utils.LogUtil;
import com.jalladex.utils.ToastUtils;
import com.jalladex.utils.http.BaseRequest;
import com.jalladex.utils.request.BatchCancelOrderRequest;
import com.jalladex.utils.request.OrderListRequest;
import com.jalladex.utils.request.UnfinishedOrderRequest;
import com.jalladex.view.CommonRemindDialog;
import com.jalladex.view.RemindDialogs;
import com.jalladex.widget.OnLoadMoreListener;
import com.jalladex.widget.OnRefreshListener;
import com.jalladex.widget.PullToRefreshView;

import java.util.ArrayList;

public class MyAccountOrderList extends HandlerActiviy implements
		View.OnClickListener, OnRefreshListener, OnLoadMoreListener {
	// 界面控件
	Button leftButton;
	Button rightButton;
	LinearLayout bottomLayout;

	// 订单列表
	ListView orderListView;
	// 订单列表适配
	TicketListAdapter orderAdapter;
	// 页码
	int pageIndex;
	private LayoutInflater inflater;
	View footerView;
	TextView footerText;

	TextView editButton;
	private TextView titleText;
	/**
	 * True while the list shows selection boxes; toggled by the edit button and cleared by the
	 * other edit-mode button.
	 */
	boolean editMode;
	RelativeLayout editBar;

	// 是否仅显示待支付订单
	boolean unpaidOnly;
	String orderStatus;
	// 下拉刷新view
	PullToRefreshView refreshView;
	MyAccountOrderList orderListActivity;
	boolean loadEnabled = true;

	// 选中订单
	ArrayList<OrderTickets> selectedOrders = new ArrayList<OrderTickets>();

	public String orderKey = new String();
	/**
	 * Service price taken from the last order sent with message 100; startOrderPay copies it onto
	 * the order it opens.
	 */
	public String servicePrice = "0";

	public BatchCancelOrderRequest orderCallback = new CancelOrderTask(this,
			this);
	OrderListRequest orderQuery = new LoadOrdersTask(this, this);
	private UnfinishedOrderRequest payHelper = new OrderListLoadTask(this, this);

	// 选中或取消选中指定位置的订单
	static void toggleSelection(MyAccountOrderList list, int position) {
		LogUtil.logError("", "position:" + position);
		if (OrderListRequest.orders != null && OrderListRequest.orders.size() > 0) {
			for (int i = 0; i < OrderListRequest.orders.size(); i++) {
				if (i == position) {
					boolean selected = OrderListRequest.orders.get(i).selected;
					OrderListRequest.orders.get(i).selected = !selected;
					if (selected) {
						for (int j = 0; j < list.selectedOrders.size(); j++) {
							if (list.selectedOrders.get(j).id.equals(OrderListRequest.orders.get(i).id)) {
								list.selectedOrders.remove(j);
								break;
							}
						}
						continue;
					}
					list.selectedOrders.add(OrderListRequest.orders.get(i));
				}
			}
			LogUtil.logError("", "mSelectedItemList size:" + list.selectedOrders.size());
			list.orderAdapter.notifyDataSetChanged();
		}
	}

	static void showOrderResultDialog(MyAccountOrderList list, String title, String message, BaseRequest callback) {
		list.showErrorViewWithIcon(title, message, 2131099916, callback);
	}

	final void resetRefresh() {
		refreshView.onFooterRefreshComplete();
		refreshView.onHeaderRefreshComplete();
	}

	/**
	 * Always sets the page back to 0 and returns that 0.
	 */
	static int resetPageIndex(MyAccountOrderList list) {
		list.pageIndex = 0;
		return 0;
	}

	void clearSelection() {
		// Clears every row's flag as well as selectedOrders, so entering or leaving edit mode
		// starts with nothing selected.
		if (OrderListRequest.orders != null && OrderListRequest.orders.size() > 0) {
			for (int i = 0; i < OrderListRequest.orders.size(); i++) {
				OrderListRequest.orders.get(i).selected = false;
			}
		}
		selectedOrders.clear();
	}

	protected final void startOrderPay(OrderTickets orderTickets) {
		Intent payIntent = new Intent(this, OrderPayActivity.class);

		// The pay screen gets the cinema, hall and movie names in a separate CinemaMovieShow,
		// along with the order itself.
		CinemaMovieShow show = new CinemaMovieShow();
		show.cinemaName = orderTickets.cinemaName;
		show.hallName = orderTickets.hallName;
		show.movieName = orderTickets.movieName;

		LogUtil.logError(TAG, "activity service_price = " + servicePrice + " order tickets = " + orderTickets.servicePrice);
		// Overwrites the order's own price with the one captured in onMessage before the order is
		// passed on.
		orderTickets.servicePrice = servicePrice;
		payIntent.putExtra("OrderTickets", orderTickets);
		payIntent.putExtra("CinemaMovieShow", show);

		startActivity(payIntent);
	}

	@Override
	public final void onRefresh() {
		// A reload is scheduled only when the server reported more data with "1". Otherwise
		// pull-up is turned off and both refresh indicators are stopped, so neither keeps
		// spinning.
		if (OrderListRequest.haveMore.equals("1")) {
			refreshView.postDelayed(new ReloadOrdersRunnable(this), 50);
		} else {
			ToastUtils.showToast(this, "数据已加载完毕");
			this.refreshView.setSupportPullUp(false);
			resetRefresh();
		}
	}

	@Override
	public final void onMessage(Message msg) {
		switch (msg.what) {
		// Message 100 must carry an OrderTickets in obj; any other what value is ignored.
		case 100:
			OrderTickets order = (OrderTickets) msg.obj;

			servicePrice = order.servicePrice;
			payHelper.queryUnfinishedOrder(order);
			break;
		default:
			break;
		}
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.orderlist_edit) {
			// Edit mode is refused when the shared order list is empty.
			if (OrderListRequest.orders.size() == 0) {
				ToastUtils.showToast(this, "没有待支付订单");
				return;
			}
			editMode = !editMode;
			if (editMode) {
				editButton.setText("完成");
				editBar.setVisibility(View.VISIBLE);
				orderAdapter.setSelectMode(true);
			} else {
				editButton.setText("编辑");
				editBar.setVisibility(View.GONE);
				orderAdapter.setSelectMode(false);
			}
			orderAdapter.notifyDataSetChanged();
			clearSelection();
		} else if (v.getId() == 2131165942) {
			editMode = false;
			editButton.setText("编辑");
			editBar.setVisibility(View.GONE);
			orderAdapter.setSelectMode(false);
			orderAdapter.notifyDataSetChanged();
			clearSelection();
		} else if (v.getId() == R.id.order_cancel) {
			try {
				if (selectedOrders.size() > 0) {
					String msg = getString(
							R.string.selected_delete_order_msg);
					// The dialog cannot be dismissed by back; the listener on its message view
					// gets this activity and the dialog.
					final CommonRemindDialog alert = RemindDialogs.show(this).setTitle(msg);
					alert.setCancelable(false);
					alert.messageView.setOnClickListener(new SelectedOrdersClickListener(this,
							alert));
				} else {
					ToastUtils.showToast(this, "请您选择订单");
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	
	protected final void backToFirstPage() {
		Intent intent = new Intent(this, MyAccountFirstPage.class);
		startActivity(intent);
		overridePendingTransition(0, 0);
		finish();
	}
	
	@Override
	public void onBackPressed() {
		// Back always reopens MyAccountFirstPage with no animation and closes this list.
		backToFirstPage();
	}

	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		this.setContentView(R.layout.myaccount_orderlist_layout);

		// The "intentDaiZhiFu" extra decides the status filter sent with every request: "3" for
		// unpaid only and "0" for all.
		unpaidOnly = this.getIntent().getBooleanExtra("intentDaiZhiFu", false);
		if (unpaidOnly) {
			orderStatus = "3";
		} else {
			orderStatus = "0";
		}
		bindViews();

		this.TAG = "MyAccountOrderList";
		orderListActivity = this;

		inflater = LayoutInflater.from(this);
		titleText = (TextView) this.findViewById(R.id.background_treeview_title);
		if (unpaidOnly) {
			this.titleText.setText("待支付订单");
		}
		footerView = inflater.inflate(R.layout.common_footer, orderListView,
				false);
		footerText = (TextView) footerView
				.findViewById(R.id.common_text_footer_text);

		editButton = (TextView) this.findViewById(R.id.orderlist_edit);
		editBar = (RelativeLayout) this.findViewById(R.id.order_button_bar);

		this.pageIndex = 0;

		refreshView = (PullToRefreshView) this
				.findViewById(R.id.main_pull_refresh_view);
		refreshView.setOnLoadMoreListener(this);
		refreshView.setOnRefreshListener(this);

		backImage = (ImageView) this
				.findViewById(2131165444);
		leftButton = (Button) this.findViewById(R.id.background_treeview_left_bt);
		rightButton = (Button) this.findViewById(2131165227);
		bottomLayout = (LinearLayout) findViewById(2131165544);
		orderListView = (ListView) this
				.findViewById(R.id.myaccount_orderlist_lv);

		backImage.setOnClickListener(new OrderListRefreshListener(this));
		leftButton.setOnClickListener(new EditModeOnClickListener(this));
		rightButton.setOnClickListener(new EditModeOffClickListener(this));
		// The first page (index 0) is requested as soon as the views are bound.
		orderQuery.requestOrders(orderStatus, "0", "" + this.pageIndex);
	}

	private ImageView backImage;

	@Override
	public final void onLoadMore() {
		// Pull-up is turned back on, since onRefresh turns it off once all data is loaded, and the
		// reset-and-reload runs after 50 ms.
		this.refreshView.setSupportPullUp(true);
		this.refreshView.postDelayed(new ResetAndReloadRunnable(this), 50);
	}

	@Override
	public void onResume() {
		super.onResume();
	}
}
