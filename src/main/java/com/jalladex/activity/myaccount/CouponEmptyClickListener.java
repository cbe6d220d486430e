/*
 * Click handler for the empty area of a coupon page; it reaches the coupon screen through the
 * pager adapter and reruns queryCouponList on its couponListener.
 */
package com.jalladex.activity.myaccount;

import android.view.View;

final class CouponEmptyClickListener
    implements android.view.View.OnClickListener
{

    final CouponPagerAdapter adapter;

    CouponEmptyClickListener(CouponPagerAdapter couponpageradapter)
    {
        super();
        adapter = couponpageradapter;
    }

    @Override
    public final void onClick(View view)
    {
        adapter.couponList.couponListener.queryCouponList();
    }
}
