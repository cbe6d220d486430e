/*
 * Feedback list screen. onCreate binds the views, finds the ListView and asks FeedbackListTask,
 * built with this activity, to fetch the list. No adapter is attached in this class itself.
 */
package com.jalladex.activity.myaccount;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.jalladex.R;
import com.jalladex.activity.base.HandlerActiviy;
import com.jalladex.adapter.SuggestionAdapter;
import com.jalladex.utils.LogUtil;
import com.jalladex.utils.request.FeedbackListRequest;

public class MyAccountFeedbackList extends HandlerActiviy implements View.OnClickListener {
    ListView feedbackListView;
    SuggestionAdapter feedbackAdapter;
    private FeedbackListRequest feedbackListener = new FeedbackListTask(this, this);

    @Override
    public void onBackPressed() {
        this.finish();
    }

    @Override
    public void onClick(View v) {
        LogUtil.logDebug(TAG, v.getId() + "");
        switch (v.getId()) {

        case R.id.left_button:
            this.finish();
            break;
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.myaccount_feedbacklist);
        bindViews();
        feedbackListView = (ListView) findViewById(R.id.feedback_list);
        showMessageText("我的留言");

        // The fetch runs once per onCreate. onResume only calls super, so coming back to this
        // screen does not query again.
        feedbackListener.fetchFeedbackList();
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
