/*
 * Keeps the coupon screen's selected tab in step with the pager. Only onPageSelected acts, turning
 * the 0-based page into a 1-based tab, so page 2 selects tab 3.
 */
package com.jalladex.activity.myaccount;

import com.jalladex.utils.LogUtil;

final class CouponPageChangeListener
    implements android.support.v4.view.ViewPager.OnPageChangeListener
{

    final CouponListTask task;

    CouponPageChangeListener(CouponListTask couponlisttask)
    {
        super();
        task = couponlisttask;
    }

    @Override
    public final void onPageScrollStateChanged(int i)
    {
    }

    @Override
    public final void onPageScrolled(int i, float f, int j)
    {
    }

    @Override
    public final void onPageSelected(int i)
    {
        LogUtil.logError("", (new StringBuilder("p = ")).append(i).toString());
        task.couponList.selectTab(i + 1);
    }
}
