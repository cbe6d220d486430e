/*
 * Caches a coupon row's four child views, kept as the row's tag so CouponAdapter can refill
 * recycled rows.
 */
package com.jalladex.adapter;

import android.widget.ImageView;
import android.widget.TextView;

public final class CouponHolder {
    public ImageView checkView;
    public TextView descView;
    public ImageView dividerView;
    public TextView nameView;
    final CouponAdapter adapter;

    public CouponHolder(CouponAdapter couponAdapter) {
        this.adapter = couponAdapter;
    }
}
