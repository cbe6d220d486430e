/*
 * Row cache for VoucherAdapter: the views of one voucher row, looked up once after inflation and
 * reused from the view tag.
 */
package com.jalladex.adapter;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * @class VoucherHolder
 */
public final class VoucherHolder {
    final VoucherAdapter adapter;
    public ImageView background;
    public ImageView badge;
    public TextView statusText;
    public ImageView statusIcon;
    public TextView subtitle;
    public TextView title;
    public TextView validUntil;

    public VoucherHolder(VoucherAdapter voucherAdapter) {
        super();
        this.adapter = voucherAdapter;
    }
}
