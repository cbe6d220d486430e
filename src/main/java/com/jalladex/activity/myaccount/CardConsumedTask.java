/*
 * Renders the result of the card consumption order request on the CardConsumedDetails screen. The
 * results sit in the static cardOrders list, which the screen's TransactionAdapter shares, so each
 * callback checks that list's size to choose between an error view, a toast or a list refresh.
 * Paging runs through details.page and the list footer, and every callback except onStart and
 * onCacheLoaded ends with stopRefreshing.
 */
package com.jalladex.activity.myaccount;

import com.jalladex.activity.base.HandlerActiviy;
import com.jalladex.adapter.TransactionAdapter;
import com.jalladex.utils.LogUtil;
import com.jalladex.utils.ToastUtils;
import com.jalladex.utils.request.CardConsumedOrderRequest;

final class CardConsumedTask extends CardConsumedOrderRequest
{

    final CardConsumedDetails details;

    CardConsumedTask(CardConsumedDetails cardconsumeddetails, HandlerActiviy handleractiviy)
    {
        super(handleractiviy);
        details = cardconsumeddetails;
    }

    @Override
    public final void onCacheLoaded()
    {
    }

    @Override
    public final void onEmpty()
    {
        details.hideProgressDialog();
        // An error view only replaces an empty list; when earlier pages are already shown, the
        // message is only toasted.
        if(CardConsumedOrderRequest.cardOrders.size() == 0)
            details.showErrorView(details.getString(0x7f0a005a), appId, this);
        else
            ToastUtils.show(details, message);
        details.stopRefreshing();
    }

    @Override
    public final void onError()
    {
        details.showErrorView(tip, appId, this);
        details.stopRefreshing();
    }

    @Override
    public final void onFallback()
    {
        details.hideProgressDialog();
        if(CardConsumedOrderRequest.cardOrders.size() == 0)
            details.showErrorView(channel, appId, this);
        else
            ToastUtils.show(details, message);
        details.stopRefreshing();
    }

    @Override
    public final void onStart()
    {
    }

    @Override
    public final void onSuccess()
    {
        if(cardOrders.size() == 0)
        {
            details.showErrorView("\u60A8\u6682\u65E0\u660E\u7EC6", "", this);
        } else
        {
            details.hideLoading();
            // A haveMore of "1" moves details.page on for the following request.
            if(haveMore.equals("1"))
            {
                details.page = 1 + details.page;
                details.listView.removeFooterView(details.footerView);
            } else
            {
                details.footerText.setText("\u6CA1\u6709\u66F4\u591A\u4E86");
                // Removing the footer first keeps it from being added twice when this branch runs
                // on repeated refreshes.
                details.listView.removeFooterView(details.footerView);
                details.listView.addFooterView(details.footerView);
                details.refreshView.setSupportPullUp(false);
                details.showNoMoreData();
            }
            // The adapter is built once around the shared list, so later pages only need
            // notifyDataSetChanged.
            if(details.adapter == null)
            {
                details.adapter = new TransactionAdapter(details, cardOrders);
                details.listView.setAdapter(details.adapter);
            }
            details.adapter.notifyDataSetChanged();
        }
        LogUtil.logError("", "onParseFinish");
        details.stopRefreshing();
    }
}
