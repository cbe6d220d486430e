/*
 * Handles the coupon list request for MyAccountCouponList. onSuccess splits the static coupon list
 * into three per-tab lists in couponsByTab, then builds the view pager and binds the page
 * indicator to it, so the pages CouponPagerAdapter creates find three lists in place. onEmpty
 * picks an empty-state text by the 1-based selectedTab.
 */
package com.jalladex.activity.myaccount;

import com.jalladex.activity.base.HandlerActiviy;
import com.jalladex.utils.AppTheme;
import com.jalladex.utils.request.CouponListRequest;

import java.util.ArrayList;

final class CouponListTask extends CouponListRequest
{
    final MyAccountCouponList couponList;

    CouponListTask(MyAccountCouponList mycouponlist, HandlerActiviy handleractiviy)
    {
        super(handleractiviy);
        couponList = mycouponlist;
    }

    @Override
    public final void onCacheLoaded()
    {
    }

    /**
     * Only tabs 1 to 3 get an error view; any other selectedTab value just leaves the progress
     * dialog hidden.
     */
    @Override
    public final void onEmpty()
    {
        couponList.hideProgressDialog();
        if(couponList.selectedTab == 1)
        {
            couponList.showErrorView("", "\u60A8\u8FD8\u6CA1\u6709\u53EF\u4F7F\u7528\u7684\u4F18\u60E0\u5238\u54E6", this);
            return;
        }
        if(couponList.selectedTab == 2)
        {
            couponList.showErrorView("", "\u60A8\u8FD8\u6CA1\u6709\u5DF2\u4F7F\u7528\u7684\u4F18\u60E0\u5238\u54E6", this);
            return;
        }
        if(couponList.selectedTab == 3)
        {
            couponList.showErrorView("", "\u60A8\u8FD8\u6CA1\u6709\u5DF2\u8FC7\u671F\u7684\u4F18\u60E0\u5238\u54E6", this);
            return;
        } else
        {
            return;
        }
    }

    @Override
    public final void onError()
    {
        couponList.showErrorView(tip, appId, this);
    }

    @Override
    public final void onFallback()
    {
        couponList.hideProgressDialog();
    }

    @Override
    public final void onStart()
    {
        couponList.showLoading();
    }

    @Override
    public final void onSuccess()
    {
        // The previous tab lists are dropped before the three lists are rebuilt.
        couponList.couponsByTab.clear();
        ArrayList arraylist = new ArrayList();
        ArrayList arraylist1 = new ArrayList();
        ArrayList arraylist2 = new ArrayList();
        // Group the coupons into the three tabs by their status
        int i = 0;
        // Each coupon's status must be non-null, since equals is called on it. Example: statuses
        // "1", "3", "2", "1" give a first tab of coupons 0 and 3, a second of coupon 2 and a third
        // of coupon 1, because any status other than "1" or "2" lands in the third list.
        while(i < CouponListRequest.coupons.size())
        {
            if(CouponListRequest.coupons.get(i).status.equals("1"))
                arraylist.add(CouponListRequest.coupons.get(i));
            else
            if(CouponListRequest.coupons.get(i).status.equals("2"))
                arraylist1.add(CouponListRequest.coupons.get(i));
            else
                arraylist2.add(CouponListRequest.coupons.get(i));
            i++;
        }
        // The order of these adds fixes the tab index, 0 to 2, matching CouponPagerAdapter's count
        // of 3.
        couponList.couponsByTab.add(arraylist);
        couponList.couponsByTab.add(arraylist1);
        couponList.couponsByTab.add(arraylist2);
        couponList.filteredCoupons.size();
        couponList.hideLoading();
        couponList.initViewPager();
        couponList.pageIndicator.setTextColor(AppTheme.colorText);
        couponList.pageIndicator.setViewPager(couponList.viewPager);
        // A new page change listener is attached on each success, keeping selectedTab in step with
        // the visible page.
        couponList.pageIndicator.setOnPageChangeListener(new CouponPageChangeListener(this));
    }
}
