/*
 * Switches MyAccountCouponList to tab 3 when it is tapped. Tapping the tab while it is already
 * selected does nothing.
 */
package com.jalladex.activity.myaccount;

import android.view.View;

final class CouponThreeClickListener implements View.OnClickListener {
    final MyAccountCouponList list;

    CouponThreeClickListener(MyAccountCouponList myAccountCouponList) {
        this.list = myAccountCouponList;
    }

    @Override
    public final void onClick(View v) {
        if (this.list.selectedTab != 3) {
            this.list.selectTab(3);
        }
    }
}
