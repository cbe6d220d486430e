/*
 * Drives the feedback list screen from the feedback list request, whose results sit in the
 * inherited static feedbackList. onSuccess builds a new SuggestionAdapter over that list each
 * time, and onCacheLoaded reuses onSuccess so that cached data is shown the same way.
 */
package com.jalladex.activity.myaccount;

import com.jalladex.activity.base.HandlerActiviy;
import com.jalladex.adapter.SuggestionAdapter;
import com.jalladex.utils.ToastUtils;
import com.jalladex.utils.request.FeedbackListRequest;

final class FeedbackListTask extends FeedbackListRequest
{

    final MyAccountFeedbackList feedbackList2;

    FeedbackListTask(MyAccountFeedbackList myfeedbacklist, HandlerActiviy handleractiviy)
    {
        super(handleractiviy);
        feedbackList2 = myfeedbacklist;
    }

    @Override
    public final void onCacheLoaded()
    {
        onSuccess();
        feedbackList2.hideProgressDialog();
    }

    /**
     * With nothing shown yet the message goes into the error view; otherwise it is toasted and the
     * existing list stays.
     */
    @Override
    public final void onEmpty()
    {
        feedbackList2.hideProgressDialog();
        if(FeedbackListRequest.feedbackList.size() == 0)
        {
            feedbackList2.showErrorView(message, appId, this);
            return;
        } else
        {
            ToastUtils.show(feedbackList2, message);
            return;
        }
    }

    /**
     * Both failure callbacks hide the dialog before showing the error view with the inherited tip
     * or channel text.
     */
    @Override
    public final void onError()
    {
        feedbackList2.hideProgressDialog();
        feedbackList2.showErrorView(tip, appId, this);
    }

    @Override
    public final void onFallback()
    {
        feedbackList2.hideProgressDialog();
        feedbackList2.showErrorView(channel, appId, this);
    }

    @Override
    public final void onStart()
    {
        feedbackList2.showLoading();
    }

    @Override
    public final void onSuccess()
    {
        if(feedbackList.size() == 0)
        {
            feedbackList2.showErrorView(feedbackList2.getString(0x7f0a002c), "", this);
            feedbackList2.showErrorView(feedbackList2.getString(0x7f0a002c), feedbackList2.getString(0x7f0a002d), this);
            return;
        } else
        {
            // A new adapter on each success keeps the list view bound to the current feedbackList
            // contents.
            feedbackList2.feedbackAdapter = new SuggestionAdapter(feedbackList2, feedbackList);
            feedbackList2.feedbackListView.setAdapter(feedbackList2.feedbackAdapter);
            feedbackList2.hideProgressDialog();
            feedbackList2.hideLoading();
            return;
        }
    }
}
