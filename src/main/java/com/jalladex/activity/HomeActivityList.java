/*
 * Shows the promotion list as the third home tab and loads row images lazily. The presenter fills
 * the shared PromotionListRequest.promotions list, and refreshListView binds or refreshes the
 * adapter over it, then schedules message 103. onMessage routes that message to onScroll, which
 * loads images only for rows in view once scrolling has settled. loadedKeys remembers each
 * holder-and-URL pair so that it is requested once.
 */
package com.jalladex.activity;

import android.os.Bundle;
import android.os.Message;
import android.view.View;

import com.b.a.b.f_2;
import com.jalladex.R;
import com.jalladex.adapter.ListItemHolder;
import com.jalladex.adapter.RecordListAdapter;
import com.jalladex.model.OrderRequest;
import com.jalladex.utils.ImageOptions;
import com.jalladex.utils.request.PromotionListRequest;
import com.jalladex.view.OnScrollListener;
import com.jalladex.widget.ListViewForScrollView;

import java.util.HashMap;

public class HomeActivityList extends HomePageActiviy implements View.OnClickListener, OnScrollListener{
	
    
    private PromotionListRequest presenter = new HomeActivityListParseCallback(this, this);
    
    ListViewForScrollView listView;
    private int itemHeight;
    /**
     * Rows that fit on screen; recomputed in onCreate from screen and row height.
     */
    private int visibleCount = 6;
    int lastScrollPos;
    RecordListAdapter adapter;
    
    /**
     * Keys are the holder's string form plus the image URL; entries are never removed in this
     * class, so a pair is requested at most once per activity.
     */
    private HashMap<String, String> loadedKeys = new HashMap<String, String>();
    
    /**
     * 刷新活动列表
     */
    void refreshListView() {
        if (adapter == null) {
            adapter = new RecordListAdapter(this, PromotionListRequest.promotions);
            listView.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
        listView.setVisibility(View.VISIBLE);
        // After 200 ms the handler delivers message 103 with lastScrollPos, giving the list time
        // to lay out its rows before onScroll looks for them.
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
        setContentView(R.layout.activity_home_actifity_list);
        bindRefreshViews();
        TAG = "AppActivity";
        selectedTab = 3;
        findViews();
        
        listView = (ListViewForScrollView) findViewById(R.id.order_list_view);
        listView.setOnItemClickListener(new HomeActivityListItemClickListener(this));
        
        showMessageText("活动");
        setTopIcon(-1);
        
        itemHeight = (int) getResources().getDimension(R.dimen.order_list_item_height);
        // The extra row covers one that is partly visible: with screenHeight 1000 and itemHeight
        // 150, 1000/150 is 6, so visibleCount is 7.
        visibleCount = screenHeight/itemHeight + 1;
        scrollView.setOnScrollListener(this);
    }

    @Override
    public final void onPullRefresh() {
        // Pull-to-refresh asks the network directly, while onResume uses requestNetworkThenCache.
        presenter.requestPromotions();
        presenter.requestNetwork();
    }

    
    @Override
    public final void onMessage(Message paramMessage) {
        switch (paramMessage.what) {
	        default:
	            super.onMessage(paramMessage);
	            return;
            case 103:
                // The position travels as a boxed Integer in obj and is read back through its
                // string form.
                onScroll(Integer.parseInt(paramMessage.obj.toString()));
                return;
        }
    }

    @Override
    public final void onScroll(int newScrollPos) {
        if (adapter.getCount() == 0)
            return;

        // Images load only when the position moved under 20 px since the last call; the delayed
        // message passes lastScrollPos itself, so its difference is 0 and it always qualifies.
        // Example: with itemHeight 100 and visibleCount 11, position 350 gives rows 3 up to 14,
        // capped at the item count.
        if (Math.abs(newScrollPos - lastScrollPos) < 20) {
            int startPos = newScrollPos / itemHeight;
            int endPos = startPos + visibleCount;
            if (endPos >= adapter.getCount()) {
                endPos = adapter.getCount();
            }
            
            ListViewForScrollView listView = this.listView;
            RecordListAdapter historyBaseListViewAdapter = adapter;
            for (int i = startPos; i < endPos; i++) {
                // Row index i is used as the child index. When that child is not laid out yet,
                // another 103 message is queued and the loop stops, leaving later rows for the
                // retry.
                View itemView = listView.getChildAt(i);
                if (itemView == null) {
                    Message msg = new Message();
                    msg.what = 103;
                    msg.obj = lastScrollPos;
                    mainHandler.sendMessageDelayed(msg, 200);
                    break;
                }

                ListItemHolder holder = (ListItemHolder) itemView.getTag();
                OrderRequest itemModel = historyBaseListViewAdapter.getItemAt(i);
                boolean shouldLoadImage = false;
                String key = ((ListItemHolder) holder).toString() + itemModel.promotionImgUrl;
                if (loadedKeys.containsKey(key)) {
                } else {
                    shouldLoadImage = true;
                    loadedKeys.put(key, "1");
                }
                if (shouldLoadImage) {
                    f_2.a().a(itemModel.promotionImgUrl, ((ListItemHolder) holder).iconView, ImageOptions.secondaryOptions);
                }
            }
        }

        // Stored even when no images were loaded, so the next call compares against this position.
        lastScrollPos = newScrollPos;
    }
    @Override
    public void onDestroy() {
    	super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each return to the screen re-requests promotions and resets the tab highlight to index
        // 3.
        presenter.requestPromotions();
        presenter.requestNetworkThenCache();
        selectedTab = 3;
        highlightSelectedTab();
    }
}
