/*
 * Coupon list with three tabs (unused, used, expired) shown as pages of a ViewPager. onCreate
 * wires the three tab buttons, highlights tab 1 and starts couponListener.queryCouponList().
 * initViewPager installs CouponPagerAdapter and jumps to the stored tab. Tab numbers 1 to 3 map to
 * pager pages 0 to 2. filterCoupons copies coupons from the static CouponListRequest.coupons list
 * whose status string matches the tab.
 */
package com.jalladex.activity.myaccount;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;

import com.jalladex.R;
import com.jalladex.activity.base.HandlerActiviy;
import com.jalladex.adapter.VoucherStatusAdapter;
import com.jalladex.model.BankCard;
import com.jalladex.utils.AppTheme;
import com.jalladex.utils.LogUtil;
import com.jalladex.utils.request.CouponListRequest;
import com.jalladex.view.viewpagerindicator.UnderlinePageIndicator;

import java.util.ArrayList;

public class MyAccountCouponList extends HandlerActiviy implements View.OnClickListener {

    /**
     * -1 means no tab has been chosen yet. selectTab stores 1 to 3 here, and initViewPager moves
     * to page selectedTab - 1 only when the value is not -1.
     */
    int selectedTab = -1;
    public ArrayList<BankCard> filteredCoupons = new ArrayList<BankCard>();
    public ArrayList<ArrayList<BankCard>> couponsByTab = new ArrayList<ArrayList<BankCard>>();
    /**
     * Empty-list texts in tab order: index 0 for unused, 1 for used, 2 for expired, which is the
     * tab number minus one.
     */
    public String[] emptyMessages = {
            "您还没有可使用的优惠券哦",
            "您还没有已使用的优惠券哦",
            "您还没有已过期的优惠券哦"
    };
    private Button unusedTab, usedTab, expiredTab;
    ViewPager viewPager;
    VoucherStatusAdapter pagerAdapter;
    UnderlinePageIndicator pageIndicator;

    CouponListRequest couponListener = new CouponListTask(this, this);

    /**
     * Colours the chosen tab with AppTheme.colorText and the other two with colorAccent. For
     * example, selectTab(2) gives usedTab colorText and moves the pager to page 1. An id outside 1
     * to 3 changes no colours but is still stored.
     */
    void selectTab(int tab_id) {
        selectedTab = tab_id;

        if (tab_id == 1) {
            unusedTab.setTextColor(AppTheme.colorText);
            usedTab.setTextColor(AppTheme.colorAccent);
            expiredTab.setTextColor(AppTheme.colorAccent);
        } else if (tab_id == 2) {
            unusedTab.setTextColor(AppTheme.colorAccent);
            usedTab.setTextColor(AppTheme.colorText);
            expiredTab.setTextColor(AppTheme.colorAccent);
        } else if (tab_id == 3) {
            unusedTab.setTextColor(AppTheme.colorAccent);
            usedTab.setTextColor(AppTheme.colorAccent);
            expiredTab.setTextColor(AppTheme.colorText);
        }

        // Skipped while the pager has no adapter or no pages, as in onCreate before any data
        // arrives; initViewPager applies the stored tab later.
        if (viewPager != null && viewPager.getAdapter() != null && viewPager.getAdapter().getCount() > 0) {
            viewPager.setCurrentItem(selectedTab - 1, true);
        }
    }

    // 按状态 "1"/"2"/"3" 筛选优惠券
    void filterCoupons(int tab_id) {
        // Cleared first so each call replaces the previous tab's result. A tab id other than 1 to
        // 3 leaves the list empty.
        filteredCoupons.clear();
        if (tab_id == 1) {
            for (int i = 0; i < CouponListRequest.coupons.size(); i++) {
                if (CouponListRequest.coupons.get(i).status.equals("1")) {
                    filteredCoupons.add(CouponListRequest.coupons.get(i));
                }
            }
        } else if (tab_id == 2) {
            for (int i = 0; i < CouponListRequest.coupons.size(); i++) {
                if (CouponListRequest.coupons.get(i).status.equals("2")) {
                    filteredCoupons.add(CouponListRequest.coupons.get(i));
                }
            }
        } else if (tab_id == 3) {
            for (int i = 0; i < CouponListRequest.coupons.size(); i++) {
                if (CouponListRequest.coupons.get(i).status.equals("3")) {
                    filteredCoupons.add(CouponListRequest.coupons.get(i));
                }
            }
        }
    }

    protected final void initViewPager() {

        viewPager.setAdapter(new CouponPagerAdapter(this));

        if (selectedTab != -1) {
            // There is no smooth scroll here, unlike selectTab, so the pager opens directly on the
            // stored tab.
            viewPager.setCurrentItem(selectedTab - 1);
        }
    }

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

        setContentView(R.layout.myaccount_couponlist);

        // Assigned after super.onCreate, so only code after this line logs with this tag.
        TAG = "MyAccountCouponList";

        bindViews();
        pageIndicator = (UnderlinePageIndicator) findViewById(R.id.indicator);
        viewPager = (ViewPager) findViewById(R.id.pager);

        unusedTab = (Button) findViewById(R.id.unused_coupon);
        usedTab = (Button) findViewById(R.id.used_coupon);
        expiredTab = (Button) findViewById(R.id.expired_coupon);
        unusedTab.setOnClickListener(new CouponFilterClickListener(this));
        usedTab.setOnClickListener(new CouponTwoClickListener(this));
        expiredTab.setOnClickListener(new CouponThreeClickListener(this));
        selectTab(1);
        showMessageText("优惠券");
        // Called after selectTab(1), so selectedTab is already 1 before any coupon data comes
        // back.
        couponListener.queryCouponList();
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
