/*
 * Lists the user's purchase ("sell") or reservation ("book") records and opens the detail of a
 * tapped one. onCreate chooses the mode from the "type" extra, clears the shared
 * CardInfo.recordList and starts a RecordRequest for page 1. The list adapter is built on the
 * first successful result and only notified on later ones. The retry, item-click and scroll
 * listeners receive this activity and can reach its package-level request fields and page index. A
 * HistoryRequest result opens Buy_Record_Detail or Book_Record_Detail, depending on the current
 * mode.
 */
package com.jalladex.cinemacard;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalladex.NetworkActiviy;
import com.jalladex.R;
import com.jalladex.cinemacard.adapter.RecordListAdapter;
import com.jalladex.cinemacard.bean.CardInfo;
import com.jalladex.cinemacard.task.HistoryRequest;
import com.jalladex.cinemacard.task.RecordRequest;
import com.jalladex.message.Messages;
import com.jalladex.theme.ThemeColors;

/**
 *  购票和预订记录界面
 */
public class Buy_and_Book_Record_List extends NetworkActiviy {
    int pageIndex = 1;

    /**
     * Static, so the mode is shared across instances; without a "type" extra, the previous value
     * (or "sell" at first) stays in effect.
     */
    public static String recordType = "sell";
    private TextView titleText;
    private RecordListAdapter recordAdapter;
    HistoryRequest historyRequest;
    RecordRequest recordRequest;
   
    LinearLayout networkLayout;
    private ImageView networkImage;
    private TextView networkText;
    private TextView networkTip;
    private TextView bottomText;
    ListView listView;
	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.cinemacard_buy_and_book_record_list);
		
		titleText = (TextView) findViewById(R.id.text_titleName);
		bottomText = (TextView) findViewById(R.id.text_bototom);
		bottomText.setText("提示：显示的为用户最近一年的历史记录");
		listView = (ListView) findViewById(R.id.listhistory);
		listView.setDivider(null);
		
		 if(ThemeColors.themeType == 5 || ThemeColors.themeType == 6)
         {
       		  RelativeLayout layout=(RelativeLayout)findViewById(R.id.bottom_btn_bar);
       		  layout.setBackgroundResource(R.drawable.chooseseathallinfo); 
         }
		if (getIntent().hasExtra("type")) {
			// Any "type" value other than "sell" selects the reservation mode.
			if (getIntent().getStringExtra("type").equals("sell")) {
				recordType = "sell";
				titleText.setText("购票记录");
			} else {
				recordType = "book";
				titleText.setText("预订记录");
			}
		}
		
		networkLayout = (LinearLayout) findViewById(R.id.network_lay);
	    networkImage = (ImageView) findViewById(R.id.img_network);
	    networkText = (TextView) findViewById(R.id.network);
	    networkTip = (TextView) findViewById(R.id.network_tip);
	    networkLayout.setOnClickListener(new RecordListRetryListener(this));
		
		// The shared list is emptied before the first page loads, so records from an earlier visit
		// are not shown again.
		CardInfo.recordList.clear();
		recordRequest = new RecordRequest("" + pageIndex, recordType);
		startTask(recordRequest);
	}
	
	@Override
    protected final void handleTaskResult() {
		super.handleTaskResult();
		if(historyRequest != null){
			if (historyRequest.sessionExpired){
	        	showMessage(Messages.errorMessage);
	        	handleSessionExpired();
	        	finish();
	        }else{
	        	// The detail screen follows the current mode; historyRequest is cleared afterwards
	        	// so the same result is not handled twice.
	        	if (recordType.equals("sell")) {
	        		Intent intent = new Intent(this, Buy_Record_Detail.class);
	        		intent.putExtra("orderDetail", historyRequest.orderDetail);
	        		startActivity(intent);
	        	}else {
	        		Intent intent = new Intent(this, Book_Record_Detail.class);
	        		intent.putExtra("orderDetail", historyRequest.orderDetail);
	        		startActivity(intent);
				}
	        }
			historyRequest = null;
		}
		// recordRequest is never cleared, so once a list load has started this branch also runs
		// after a detail result and re-notifies the adapter.
		if(recordRequest != null){
			if(!networkConnected){
				showNetworkError(networkLayout, networkImage, networkText, networkTip);
			}else{
				networkLayout.setVisibility(View.GONE);
				if (recordRequest.sessionExpired){
					showMessage(Messages.errorMessage);
					handleSessionExpired();
		        	finish();
		        }else{
		        	// The adapter and its three listeners are set up only once; later results just
		        	// call notifyDataSetChanged on the existing adapter.
		        	if (recordAdapter != null) {
		        		recordAdapter.notifyDataSetChanged();
					}else {
						 recordAdapter = new RecordListAdapter(this, CardInfo.recordList);
						 recordAdapter.notifyDataSetChanged();
						 listView.setAdapter(recordAdapter);
						 listView.setOnItemClickListener(new RecordListItemClickListener(this));
						 listView.setOnScrollListener(new RecordListScrollListener(this));
					}
				}
			}
		}
	}
	
	@Override
	protected final void handleTaskFinished() {
		super.handleTaskFinished();
		if(historyRequest != null){
			if (historyRequest.sessionExpired){
	        	showMessage(Messages.errorMessage);
	        	handleSessionExpired();
	        	finish();
	        }
		}
		if(recordRequest != null){
			// For a list request, the network error view is shown on any failure, and session
			// expiry also closes the screen.
			showNetworkError(networkLayout, networkImage, networkText, networkTip);
			if (recordRequest.sessionExpired){
					showMessage(Messages.errorMessage);
					handleSessionExpired();
		        	finish();
		        }
			}
	}
}
