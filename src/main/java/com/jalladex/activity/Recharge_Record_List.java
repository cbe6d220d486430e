/*
 * Lists the user's recharge records under two tabs, successful and failed, with paging as the list
 * scrolls. loadRecords clears the shared static RechargeRecordRequest.records list and sends a new
 * request. The adapter, created on the first successful response, shows that same list, so later
 * responses only need notifyDataSetChanged. successOnly remembers the current tab, so the summary
 * line and the scroll-triggered load-more request both follow it.
 */
package com.jalladex.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalladex.NetworkActiviy;
import com.jalladex.R;
import com.jalladex.adapter.RechargeRecordAdapter;
import com.jalladex.net.Messages;
import com.jalladex.net.request.RechargeRecordRequest;

public class Recharge_Record_List extends NetworkActiviy {
	private ListView recordList;
	Button currentButton;
	Button futureButton;
	private ImageView networkImage;
	private TextView networkText;
	private TextView networkTip;
	LinearLayout networkLayout;
	LinearLayout todayLayout;
	RechargeRecordRequest request;
	private RechargeRecordAdapter adapter;
	/**
	 * Set by loadRecords; the summary text and every load-more request read it.
	 */
	private boolean successOnly; // false-failed
	private TextView bottomText;

	/**
	 * Clearing the shared list first keeps the two tabs' records from mixing; the adapter holds
	 * the same list, so it shows the new data once notified.
	 */
	private void loadRecords(boolean success) {
		// load records
		successOnly = success;
		RechargeRecordRequest.records.clear();
		request = new RechargeRecordRequest(success);
		sendRequest(request);
	}
	
	// 选中充值成功标签
	private void showSuccessTab() {
		// Only the success tab changes todayLayout's background; the failed tab handler swaps the
		// text colours only.
		todayLayout.setBackgroundResource(R.drawable.btn_1001);
		currentButton.setTextColor(Color.BLACK);
		futureButton.setTextColor(Color.GRAY);
	}
	
	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}
	
	@Override
	protected final void onRequestSuccess() {
		super.onRequestSuccess();
		
		if (request != null) {
			// networkOk comes from the base activity; when it is false the error view replaces the
			// list update.
			if (!networkOk) {
				showNetworkError(networkLayout, networkImage, networkText, networkTip);
			} else {
				// hide the network exception view
				networkLayout.setVisibility(View.GONE);
				// The summary uses the static count and total that the request filled in; the
				// failed tab shows a count only.
				if(successOnly){
					bottomText.setText("共 " + RechargeRecordRequest.recordCount + " 笔成功 充值金额合计：￥"
							+ RechargeRecordRequest.totalAmount);
				} else {
					bottomText.setText("共 " + RechargeRecordRequest.recordCount + " 笔充值失败");
				}
				
				// The adapter and scroll listener are attached on the first success only; later
				// responses, including load-more pages, just refresh the list.
				if (adapter != null) {
					adapter.notifyDataSetChanged();
				} else {
					recordList.setAdapter(adapter == null 
							? this.adapter = new RechargeRecordAdapter(this, RechargeRecordRequest.records)
							: adapter);
					recordList.setOnScrollListener(new OnScrollListener(){
						@Override
						public void onScroll(AbsListView view,
						        int firstVisibleItem, int visibleItemCount,
						        int totalItemCount) {
							 // Fires when the last row is on screen, the list is not empty and the
							 // server reported more records. For example, with rows 0 to 9 showing
							 // out of 10, 0 + 10 == 10, so the next page is requested; unlike
							 // loadRecords, this does not clear the records.
							 if (firstVisibleItem + visibleItemCount == totalItemCount && totalItemCount != 0
							      && RechargeRecordRequest.hasMore) {
							     // load more
									RechargeRecordRequest newRequest = new RechargeRecordRequest(successOnly);
							     sendRequest(newRequest);
							 }
						}
						
						@Override
						public void onScrollStateChanged(AbsListView view, int scrollState) {
							
						}});
				}
			}
		}
	}
	@Override
	protected final void onRequestFailed() {
		super.onRequestFailed();
		showNetworkError(networkLayout, networkImage, networkText, networkTip);
		bottomText.setText("暂无记录!");
		// If the server asks for a login, the message is shown, the user is marked logged out and
		// the page closes.
		if (request != null && request.needLogin) {
			showMessage(Messages.lastMessage);
			com.jalladex.app.AppState.loggedIn = false; // log out
			finish();
		}	
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.recharge_record_list);
		bottomText = (TextView)this.findViewById(R.id.text_bototom);
		bottomText.setText("");
		todayLayout = (LinearLayout) this.findViewById(R.id.btn_today_layout);
		currentButton = (Button) this.findViewById(R.id.btn_current);
		futureButton = (Button) this.findViewById(R.id.btn_future);
		currentButton.setText(R.string.btn_recharge_su);
		futureButton.setText(R.string.btn_recharge_fail);
		recordList = (ListView) findViewById(R.id.listhistory);
		recordList.setDivider(null);
		// Themes 5 and 6 use a different background for the bottom button bar.
		if (com.jalladex.util.ThemeColors.appType == 5 || com.jalladex.util.ThemeColors.appType == 6) {
			RelativeLayout bottomBtnBar = (RelativeLayout) findViewById(R.id.bottom_btn_bar);
			bottomBtnBar.setBackgroundResource(R.drawable.chooseseathallinfo);
		}
		
		networkLayout = (LinearLayout) this.findViewById(R.id.network_lay);
		networkImage = (ImageView) this
				.findViewById(R.id.img_network);
		networkText = (TextView) this
				.findViewById(R.id.network);
		networkTip = (TextView) this
				.findViewById(R.id.network_tip);
		// Tapping the network error view always reloads the success tab, whichever tab was showing
		// before.
		networkLayout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				loadRecords(true);

			}
		});
		
		currentButton.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) {
				loadRecords(true);
				// 切换按钮的样式
				showSuccessTab();
			}
		});
		
				
		futureButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The failed tab reloads with success false and only swaps text colours; it does
				// not change todayLayout's background.
				loadRecords(false);
				// 切换按钮的样式
				currentButton.setTextColor(Color.GRAY);
				futureButton.setTextColor(Color.BLACK);
			}
		});
		// default is success record
		loadRecords(true);
	}

}
