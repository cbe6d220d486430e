/*
 * Implements a_2 for one goods row. The method taking a Bitmap sets the row holder's image to
 * ImageUtil.toCircleBitmap of that bitmap, and the other three methods do nothing.
 */
package com.jalladex.adapter;

import android.graphics.Bitmap;

import com.b.a.b.f.a_2;
import com.jalladex.utils.ImageUtil;

final class GoodsImageCallback implements a_2 {
    final OrderGoodsAdapter adapter;
    final GoodsHolder holder;

    GoodsImageCallback(OrderGoodsAdapter orderGoodsAdapter, GoodsHolder goodsHolder) {
        this.adapter = orderGoodsAdapter;
        this.holder = goodsHolder;
    }

    @Override
    public final void a() {
    }

    @Override
    public final void a(Bitmap bitmap) {
        this.holder.imageView.setImageBitmap(ImageUtil.toCircleBitmap(bitmap));
    }

    @Override
    public final void b() {
    }

    @Override
    public final void c() {
    }
}
