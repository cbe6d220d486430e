/*
 * Caches a payment row's check, divider, icon and title views, kept as the row's tag so
 * PaymentAdapter can rebind recycled rows without lookups.
 */
package com.jalladex.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public final class PaymentHolder {
    public ImageView checkView;
    public View divider;
    public ImageView iconView;
    public TextView titleView;
    final PaymentAdapter adapter;

    public PaymentHolder(PaymentAdapter paymentAdapter) {
        this.adapter = paymentAdapter;
    }
}
