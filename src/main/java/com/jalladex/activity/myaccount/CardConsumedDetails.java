/*
 * Shows one membership card's consumption records in a pull-to-refresh list. onCreate reads the
 * card number from the "card_num" extra, starts at page 0 and calls requestLoad, which posts
 * message code 1 to CardConsumedHandler after 300 ms. Pull gestures post runnables to the refresh
 * view after 50 ms, and stopRefreshing ends both spinners. The static
 * CardConsumedOrderRequest.haveMore flag is shared by every instance and decides whether a refresh
 * runs.
 */
package com.jalladex.activity.myaccount;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.jalladex.R;
import com.jalladex.activity.base.HandlerActiviy;
import com.jalladex.adapter.TransactionAdapter;
import com.jalladex.utils.LogUtil;
import com.jalladex.utils.ToastUtils;
import com.jalladex.utils.request.CardConsumedOrderRequest;
import com.jalladex.widget.OnLoadMoreListener;
import com.jalladex.widget.OnRefreshListener;
import com.jalladex.widget.PullToRefreshView;

public class CardConsumedDetails extends HandlerActiviy implements android.view.View.OnClickListener,
		OnRefreshListener, OnLoadMoreListener{

	// 下拉刷新
	PullToRefreshView refreshView;
	private LayoutInflater inflater;
	View footerView;
	TextView footerText;
	ListView listView;
	ProgressBar progressBar2;
	TextView loadingText;
	TransactionAdapter adapter;
	
	Handler handler = new CardConsumedHandler(this);
	int page;
	/**
	 * Created at field initialization, before onCreate binds any views, and receives this activity
	 * for both constructor arguments.
	 */
	CardConsumedOrderRequest recordLoader = new CardConsumedTask(this, this);
	String cardNum;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.card_consumed_list);
		bindViews();
		inflater = LayoutInflater.from(this);
		listView = (ListView) this.findViewById(R.id.lv_trade_list);
		progressBar2 = (ProgressBar) this.findViewById(R.id.progress_bar_bottom);
		loadingText = (TextView) this.findViewById(R.id.tv_text);
		refreshView = (PullToRefreshView) findViewById(R.id.layout_pull_refresh);
		refreshView.setOnLoadMoreListener(this);
		refreshView.setOnRefreshListener(this);
		
		// Inflated against listView with attachToRoot false, so it gets the list's layout params
		// without being added; its tv_text is a separate view from loadingText.
		footerView = inflater.inflate(R.layout.listview_footer, listView, false);
		footerText = (TextView) footerView.findViewById(R.id.tv_text);
		listView.setOnItemClickListener(new CardConsumedDetailsItemClickListener(this));
		
		showMessageText("会员卡账户明细");
		// Paging restarts at 0 for each new instance; cardNum is null if the launching intent
		// lacks the extra.
		page = 0;
		cardNum = getIntent().getStringExtra("card_num");
		showLoading();
		requestLoad();
		LogUtil.logError("Card_Consumed_List", cardNum);
	}

	// 底部进度条可见时隐藏，并提示没有更多
	void showNoMoreData() {
		if (progressBar2.getVisibility() == View.VISIBLE) {
			progressBar2.setVisibility(View.GONE);
			loadingText.setText("没有更多了");
		}
	}

	final void requestLoad() {
		// Removing pending code-1 messages first collapses several calls within 300 ms into one
		// delivery, the last one.
		handler.removeMessages(1);
		Message msg = Message.obtain();
		msg.what = 1;
		handler.sendMessageDelayed(msg, 300);
	}

	// 底部进度条隐藏时显示，并提示加载中
	void showLoadingMore() {
		if (progressBar2.getVisibility() == View.GONE) {
			progressBar2.setVisibility(View.VISIBLE);
			loadingText.setText("加载中...");
		}
	}

	@Override
	public void onBackPressed() {
		finish();
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.title_bar_left_img) {
			finish();
		}
	}

	@Override
	public final void onRefresh() {
		// Only the exact string "1" loads; any other value shows the toast and ends the spinners
		// instead.
		if (CardConsumedOrderRequest.haveMore.equals("1")) {
			refreshView.postDelayed(new CardConsumedDetailsRunnable(this), 50L);
		} else {
			ToastUtils.showToast(this, "没有更多数据");
			stopRefreshing();
		}
	}

	final void stopRefreshing() {
		// Both footer and header are completed because this method does not track which gesture
		// started the refresh.
		refreshView.onFooterRefreshComplete();
		refreshView.onHeaderRefreshComplete();
	}

	@Override
	public final void onLoadMore() {
		refreshView.postDelayed(new CardConsumedUpdateRunnable(this), 50L);
	}

	@Override
	public void onDestroy() {
		// Resets the shared static flag so the next instance starts with more data assumed; done
		// before super.onDestroy.
		CardConsumedOrderRequest.haveMore = "1";
		super.onDestroy();
	}
}
