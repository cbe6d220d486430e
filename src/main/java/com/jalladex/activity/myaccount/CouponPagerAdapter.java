/*
 * Supplies the coupon screen's three pager pages, one for each list in couponsByTab. Each page
 * inflates its own layout and shows either an empty-state block with the matching emptyMessages
 * text or a list backed by a new VoucherStatusAdapter. The page view itself is the key object, so
 * isViewFromObject compares by identity and destroyItem removes that view.
 */
package com.jalladex.activity.myaccount;

import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalladex.adapter.VoucherStatusAdapter;

final class CouponPagerAdapter extends PagerAdapter
{

    final MyAccountCouponList couponList;

    CouponPagerAdapter(MyAccountCouponList mycouponlist)
    {
        super();
        couponList = mycouponlist;
    }

    @Override
    public final void destroyItem(ViewGroup viewgroup, int i, Object obj)
    {
        viewgroup.removeView((View)obj);
    }

    @Override
    public final int getCount()
    {
        return 3;
    }

    @Override
    public final Object instantiateItem(ViewGroup viewgroup, int i)
    {
        View view = LayoutInflater.from(couponList).inflate(0x7f080058, null);
        ListView listview = (ListView)view.findViewById(0x7f07005b);
        RelativeLayout relativelayout = (RelativeLayout)view.findViewById(0x7f0701f4);
        TextView textview = (TextView)view.findViewById(0x7f07022d);
        view.findViewById(0x7f07003b).setOnClickListener(new CouponEmptyClickListener(this));
        // couponsByTab must already hold three lists, as CouponListTask.onSuccess builds them, or
        // get(i) throws.
        if(couponList.couponsByTab.get(i).size() == 0)
        {
            relativelayout.setVisibility(0);
            textview.setText(couponList.emptyMessages[i]);
        } else
        {
            relativelayout.setVisibility(8);
            // The shared pagerAdapter field is overwritten by each page that has coupons, so it
            // ends up pointing at the most recently built adapter.
            couponList.pagerAdapter = new VoucherStatusAdapter(couponList, couponList.couponsByTab.get(i), i);
            listview.setAdapter(couponList.pagerAdapter);
        }
        viewgroup.addView(view);
        return view;
    }

    @Override
    public final boolean isViewFromObject(View view, Object obj)
    {
        return view == obj;
    }
}
