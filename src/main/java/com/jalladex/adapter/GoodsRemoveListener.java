/*
 * Lowers one goods item's count by one on click, then redraws the list and has the ordering
 * activity recompute its totals.
 */
package com.jalladex.adapter;

import android.view.View;

import com.jalladex.model.Ticket;

final class GoodsRemoveListener implements View.OnClickListener {
    final OrderGoodsAdapter adapter;
    final Ticket goods;

    GoodsRemoveListener(OrderGoodsAdapter orderGoodsAdapter, Ticket goods) {
        this.adapter = orderGoodsAdapter;
        this.goods = goods;
    }

    @Override
    public final void onClick(View v) {
        goods.count = goods.count - 1;
        // A count already at 0 becomes -1 and is reset to 0, so the count stays at zero or above
        // while the refresh still runs.
        if (goods.count <= 0) {
            goods.count = 0;
        }
        this.adapter.notifyDataSetChanged();
        this.adapter.activity.refreshTotals();
    }
}
