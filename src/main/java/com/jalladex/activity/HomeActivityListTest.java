/*
 * A promotion list built on PullToRefreshListView. onResume and the pull-refresh callback ask the
 * presenter for promotions. refreshListView creates the adapter over the shared
 * PromotionListRequest.promotions list on the first call and only notifies it afterwards, then
 * queues message 103 after 200 ms. Here message 103 only parses its payload and both scroll
 * callbacks are empty, so no lazy image pass runs.
 */
package com.jalladex.activity;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.AbsListView;

import com.jalladex.R;
import com.jalladex.adapter.RecordListAdapter;
import com.jalladex.model.OrderRequest;
import com.jalladex.utils.request.PromotionListRequest;
import com.jalladex.widget.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.HashMap;

public class HomeActivityListTest extends HomePageActiviy implements View.OnClickListener, AbsListView.OnScrollListener{
	
    
    PromotionListRequest presenter = new HomeActivityListTestParseCallback(this, this);
    
    PullToRefreshListView pullListView;
    private int itemHeight;
    private int visibleCount = 6;
    int lastScrollPos;
    RecordListAdapter adapter;
    
    private HashMap<String, String> loadedKeys = new HashMap<String, String>();
    
    /**
     * 刷新活动列表
     */
    void refreshListView() {
        if (adapter == null) {
            // The adapter wraps the shared static list, so later notifyDataSetChanged calls pick
            // up whatever the presenter has placed there.
            ArrayList<OrderRequest> promotions = PromotionListRequest.promotions;
            pullListView.i();
            adapter = new RecordListAdapter(this, promotions);
            pullListView.a(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
        pullListView.setVisibility(View.VISIBLE);
        Message msg = new Message();
        msg.what = 103;
        msg.obj = lastScrollPos;
        mainHandler.sendMessageDelayed(msg, 200);
    }

    @Override
    public void onBackPressed() {
        exitOnDoubleBack();
    }

    @Override
    public void onClick(View paramView) {
        int id = paramView.getId();
        onTabClicked(paramView);
    }

    @Override
    public void onCreate(Bundle paramBundle) {
        super.onCreate(paramBundle);
        setContentView(R.layout.activity_home_actifity_list_new);
        TAG = "AppActivity";
        findViews();
        
        pullListView = (PullToRefreshListView) findViewById(R.id.order_list_view);
        pullListView.a(new HomeActivityListTestItemClickListener(this));
        pullListView.a(com.jalladex.widget.pulltorefresh.library.h.PULL_FROM_START);
        pullListView.a(new HomeActivityListTestRefreshListener(this));
        
        showMessageText("活动");
        // The home toolbar button is hidden in this screen.
        findViewById(R.id.tool_bar_home).setVisibility(View.GONE);
        
        itemHeight = (int) getResources().getDimension(R.dimen.order_list_item_height);
        // Figured as in HomeActivityList: screen height divided by row height, plus one for a
        // partly visible row.
        visibleCount = screenHeight/itemHeight + 1;
        pullListView.a(this);
    }


    
    @Override
    public final void onMessage(Message paramMessage) {
        switch (paramMessage.what) {
	        default:
	            super.onMessage(paramMessage);
	            return;
            case 103:
            	// The position is parsed and discarded; a payload that is not a number would throw
            	// NumberFormatException.
            	Integer.parseInt(paramMessage.obj.toString());
            	return;
        }
    }
    @Override
    public void onDestroy() {
    	super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        presenter.requestPromotions();
        presenter.requestNetworkThenCache();
        // Unlike HomeActivityList, this method does not set selectedTab to 3 before highlighting.
        highlightSelectedTab();
    }
	@Override
	public final void onPullRefresh() {
		presenter.requestPromotions();
		presenter.requestNetwork();
	}
	/**
	 * Scroll events registered in onCreate arrive here and in onScrollStateChanged, and both do
	 * nothing.
	 */
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		
		
	}
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		
	}
}
