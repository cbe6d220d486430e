/*
 * Switches MyAccountCouponList to tab 1 when it is tapped. Tapping the tab while it is already
 * selected does nothing.
 */
package com.jalladex.activity.myaccount;

import android.view.View;

final class CouponFilterClickListener implements View.OnClickListener {
    final MyAccountCouponList list;

    CouponFilterClickListener(MyAccountCouponList myAccountCouponList) {
        this.list = myAccountCouponList;
    }

    @Override
    public final void onClick(View v) {
        if (this.list.selectedTab != 1) {
            this.list.selectTab(1);
        }
    }
}
