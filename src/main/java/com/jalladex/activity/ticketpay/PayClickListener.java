/*
 * Confirm-button handler that passes every click to OrderPayActivity.confirmPay, which shows the
 * purchase confirmation dialog.
 */
package com.jalladex.activity.ticketpay;

import android.view.View;

final class PayClickListener implements View.OnClickListener {
    final OrderPayActivity activity;

    PayClickListener(OrderPayActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        this.activity.confirmPay();
    }
}
