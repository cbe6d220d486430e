/*
 * Shows a list of membership card recharge records loaded through the inherited load mechanism.
 * onCreate binds the views, clears the static record list and starts a load with a new
 * RechargeRecordStore. The base class then calls onDataLoaded or onDataFailed. On success, the
 * static list and total fill the footer text and an adapter that is created once and afterwards
 * only notified. On a store error, a message is shown and the screen closes.
 */
package com.jalladex.cinemacard;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalladex.NetworkActiviy;
import com.jalladex.R;
import com.jalladex.cinemacard.adapter.RechargeRecordAdapter;
import com.jalladex.cinemacard.store.RechargeRecordStore;
import com.jalladex.common.Messages;
import com.jalladex.settings.ThemeColors;

/**
 * 会员卡充值记录列表
 */
public class CinemaCard_Recharge_Record_List extends NetworkActiviy {

	/**
	 * 历史记录listview
	 */
	private ListView historyList;

	/**
	 * 标题文本
	 */
	private TextView titleText = null;
	
	/**
	 * 底部文本
	 */
	private TextView bottomText;

	/**
	 * 适配器
	 */
	private RechargeRecordAdapter adapter;
	/**
	 * 网络提示
	 */
	LinearLayout networkLayout;
	private ImageView networkImage;
	private TextView networkText, networkTipText;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.cinemacard_buy_and_book_record_list);
		titleText = (TextView) findViewById(R.id.text_titleName);
		bottomText = (TextView) findViewById(R.id.text_bototom);
		// The footer stays blank until a load completes, because it later shows the record count
		// and the total.
		bottomText.setText("");
		historyList = (ListView) findViewById(R.id.listhistory);

		historyList.setDivider(null);// 去除分割线

		// Themes 5 and 6 get a different background for the bottom bar.
		if (ThemeColors.themeType == 5
				|| ThemeColors.themeType == 6) {
			// 底部横线
			((RelativeLayout) findViewById(R.id.bottom_btn_bar))
					.setBackgroundResource(R.drawable.chooseseathallinfo);
		}

		titleText.setText("充值记录");

		networkLayout = (LinearLayout)findViewById(R.id.network_lay);
		networkImage = (ImageView) findViewById(R.id.img_network);
		networkText = (TextView) findViewById(R.id.network);
		networkTipText = (TextView) findViewById(R.id.network_tip);
		
		networkLayout.setOnClickListener(new NetworkLayoutClickListener(this));
		
		// The record list is static, so entries left from an earlier visit are cleared before the
		// new load fills it.
		RechargeRecordStore.records.clear();
		recordStore = new RechargeRecordStore("");
		loadRecords(recordStore);
	}
	
	RechargeRecordStore recordStore;

	@Override
	protected final void onDataLoaded() {
		super.onDataLoaded();
		if (recordStore != null) {
			// Without a network, only the tip layout is shown and the list is left as it was.
			if(!this.networkReady) {
				showNetworkTip(networkLayout, networkImage, networkText, networkTipText);
				return;
			}
			networkLayout.setVisibility(View.GONE);
			if (recordStore.hasError) {
				showMessage(Messages.requestFailed);
				dismissLoading();
				finish();
				return;
			} else {
				// For example, 3 records with totalAmount 150 give "共 3 笔 充值金额合计： ￥150".
				int size = RechargeRecordStore.records.size();
				bottomText.setText("共 " + size + " 笔 充值金额合计： ￥"
						+ RechargeRecordStore.totalAmount);
				// The adapter wraps the same static list, so later successful loads only need a
				// notify.
				if(adapter != null){
					adapter.notifyDataSetChanged();
				} else {
					historyList.setAdapter(adapter != null ? adapter
							: (adapter = new RechargeRecordAdapter(this,
									RechargeRecordStore.records)));
					historyList.setOnScrollListener(new RecordScrollListener(this));
				}
			}
		}
	}
	
	@Override
	protected final void onDataFailed() {
		super.onDataFailed();
		showNetworkTip(networkLayout, networkImage, networkText, networkTipText);
		// The footer reports that there are no records, and the network tip is shown alongside it.
		bottomText.setText("暂无会员卡充值记录!");
		if (this.recordStore != null && this.recordStore.hasError) {
			showMessage(Messages.requestFailed);
			dismissLoading();
			finish();
		}
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

}
