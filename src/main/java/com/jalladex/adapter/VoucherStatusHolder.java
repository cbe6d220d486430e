/*
 * Holder of view references for one coupon row, tied to its adapter. With no methods, it only
 * carries public fields set elsewhere.
 */
package com.jalladex.adapter;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * Caches the views of one coupon row of VoucherStatusAdapter.
 */
public final class VoucherStatusHolder {
    final VoucherStatusAdapter adapter;
    public TextView title;
    public TextView code;
    public TextView validUntil;
    public TextView expiredLabel;
    public TextView statusText;
    public TextView newLabel;
    public RelativeLayout layout;
    public ImageView background;

    /**
     * Sets only the adapter, so the view fields start null.
     */
    public VoucherStatusHolder(VoucherStatusAdapter adapter) {
        super();
        this.adapter = adapter;
    }
}
