/*
 * Shows the consumption records for the card number passed in the "card_num" extra, in a list
 * inside a pull-to-refresh view. Loading starts through a handler message with what 1, delayed 300
 * ms by scheduleLoad. A header pull posts a refresh runnable after 50 ms; a footer pull does the
 * same only while the static CardConsumedTask.hasMore is "1". The static helpers switch the footer
 * between its loading and no-more states. Because hasMore is static and shared, onDestroy sets it
 * back to "1".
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

import com.jalladex.activity.base.HandlerActiviy;
import com.jalladex.adapter.CardConsumedAdapter;
import com.jalladex.utils.LogUtil;
import com.jalladex.utils.ToastUtil;
import com.jalladex.utils.http.task.CardConsumedTask;
import com.jalladex.widget.OnFooterRefreshListener;
import com.jalladex.widget.OnHeaderRefreshListener;
import com.jalladex.widget.PullToRefreshView;

public class Card_Consumed_List extends HandlerActiviy implements View.OnClickListener, OnFooterRefreshListener, OnHeaderRefreshListener {
	String cardNum;
	TextView footerText;
	View headerView;
	private PullToRefreshView refreshView;
	ListView listView;
	ProgressBar progressBar;
	TextView loadingText;
	private LayoutInflater inflater;
	CardConsumedAdapter adapter;
	View footerView;
	int pageIndex;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(2130903115);
		initBaseViews();

		inflater = LayoutInflater.from(this);

		listView = (ListView) findViewById(2131362188);
		progressBar = (ProgressBar) findViewById(2131362655);
		loadingText = (TextView) findViewById(2131362656);
		refreshView = (PullToRefreshView) findViewById(2131362187);
		refreshView.setOnHeaderRefreshListener(this);
		refreshView.setOnFooterRefreshListener(this);

		headerView = inflater.inflate(2130903180, listView, false);
		footerView = inflater.inflate(2130903182, listView, false);
		// The footer text uses the same view id as loadingText, but is looked up inside the
		// inflated footer rather than in the activity layout.
		footerText = (TextView) footerView.findViewById(2131362656);
		listView.setOnItemClickListener(new ConsumedItemClickListener(this));
		// Paging starts at index 0 for each new screen.
		pageIndex = 0;
		cardNum = getIntent().getStringExtra("card_num");
		showLoadingView();
		scheduleLoad();
		LogUtil.i("Card_Consumed_List", cardNum);
	}

	Handler handler = new ConsumedListHandler(this);

	final void scheduleLoad() {
		// Clearing pending loads first merges calls that come close together: two calls 100 ms
		// apart leave a single load, run 300 ms after the second call.
		handler.removeMessages(1);
		Message msg = Message.obtain();
		msg.what = 1;
		handler.sendMessageDelayed(msg, 300L);
	}

	@Override
	public void onBackPressed() {
		finish();
	}

	@Override
	public void onClick(View view) {
		if (view.getId() == 2131362178) {
			finish();
		}
	}

	final void finishLoading() {
		// Both ends are completed because the caller does not record which pull started the
		// refresh.
		refreshView.onHeaderRefreshComplete();
		refreshView.onFooterRefreshComplete();
	}

	/** 加载进度可见时隐藏它并提示没有更多 **/
	static void showNoMoreData(Card_Consumed_List list) {
		// The visibility check means a second call leaves the text unchanged; showLoadingMore
		// below works the same way in reverse.
		if (list.progressBar.getVisibility() == View.VISIBLE) {
			list.progressBar.setVisibility(View.GONE);
			list.loadingText.setText("没有更多了");
		}
	}

	/** 加载进度隐藏时显示它并提示加载中 **/
	static void showLoadingMore(Card_Consumed_List list) {
		if (list.progressBar.getVisibility() == View.GONE) {
			list.progressBar.setVisibility(View.VISIBLE);
			list.loadingText.setText("加载中...");
		}
	}

	CardConsumedTask dataCallback = new ConsumedListTask(this, this);

	@Override
	public final void onHeaderRefresh() { // header刷新
		refreshView.postDelayed(new HeaderRefreshRunnable(this), 50L);
	}

	@Override
	public final void onFooterRefresh() { // footer刷新
		// "1" means more pages exist. Any other value shows a toast and ends the refresh at once,
		// so the footer spinner does not stay visible.
		if (CardConsumedTask.hasMore.equals("1")) {
			refreshView.postDelayed(new FooterRefreshRunnable(this), 50L);
		} else {
			ToastUtil.show(this, "没有更多数据");
			finishLoading();
		}
	}

	@Override
	public void onDestroy() {
		// Resetting the shared flag lets the next list opened start with footer loading allowed.
		CardConsumedTask.hasMore = "1";
		super.onDestroy();
	}

}
