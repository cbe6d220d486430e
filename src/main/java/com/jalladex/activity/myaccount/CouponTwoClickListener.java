/*
 * Switches MyAccountCouponList to tab 2 when it is tapped. Tapping the tab while it is already
 * selected does nothing.
 */
package com.jalladex.activity.myaccount;

import android.view.View;

final class CouponTwoClickListener implements View.OnClickListener {
    final MyAccountCouponList list;

    CouponTwoClickListener(MyAccountCouponList myAccountCouponList) {
        this.list = myAccountCouponList;
    }

    @Override
    public final void onClick(View v) {
        if (this.list.selectedTab != 2) {
            this.list.selectTab(2);
        }
    }
}
