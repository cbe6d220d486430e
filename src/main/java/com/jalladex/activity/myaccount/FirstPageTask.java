/*
 * Reports the user info request to the account first page. Every callback except onStart calls
 * refreshUi and hides the progress dialog, and only onEmpty and onError show a toast, with the
 * inherited message or defaultTip.
 */
package com.jalladex.activity.myaccount;

import com.jalladex.activity.base.HandlerActiviy;
import com.jalladex.model.LocationInfo;
import com.jalladex.utils.ToastUtils;
import com.jalladex.utils.request.UserInfoRequest;

final class FirstPageTask extends UserInfoRequest
{

    final MyAccountFirstPage page;

    FirstPageTask(MyAccountFirstPage myaccountfirstpage, HandlerActiviy handleractiviy)
    {
        super(handleractiviy);
        page = myaccountfirstpage;
    }

    @Override
    public final void onCacheLoaded()
    {
        // Cached data takes the success path, and then the page is refreshed once more.
        page.hideProgressDialog();
        onSuccess();
        page.refreshUi();
    }

    @Override
    public final void onEmpty()
    {
        // An empty reply drops LocationInfo.poiId before the redraw.
        LocationInfo.poiId = null;
        page.refreshUi();
        page.hideProgressDialog();
        ToastUtils.show(page, message);
    }

    @Override
    public final void onError()
    {
        page.refreshUi();
        page.hideProgressDialog();
        ToastUtils.show(page, defaultTip);
    }

    @Override
    public final void onFallback()
    {
        page.refreshUi();
        page.hideProgressDialog();
    }

    @Override
    public final void onStart()
    {
    }

    @Override
    public final void onSuccess()
    {
        page.refreshUi();
        page.hideProgressDialog();
        page.refreshUi();
    }
}
