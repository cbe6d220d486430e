/*
 * Caches a goods row's child views, including the add and minus buttons and the photo, so
 * OrderGoodsAdapter can rebind a recycled row without looking them up again.
 */
package com.jalladex.adapter;

import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

public final class GoodsHolder {
    public ImageButton addButton;
    public TextView countView;
    public ImageButton minusButton;
    public TextView nameView;
    public TextView priceView;
    public TextView subtitleView;
    public ImageView imageView;
    final OrderGoodsAdapter adapter;

    public GoodsHolder(OrderGoodsAdapter orderGoodsAdapter) {
        this.adapter = orderGoodsAdapter;
    }
}
