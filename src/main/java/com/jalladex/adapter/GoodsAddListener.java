/*
 * Raises one goods item's count by one on click, then redraws the list and has the ordering
 * activity recompute its totals.
 */
package com.jalladex.adapter;

import android.view.View;

import com.jalladex.model.Ticket;

final class GoodsAddListener implements View.OnClickListener {
    final OrderGoodsAdapter adapter;
    final Ticket goods;

    GoodsAddListener(OrderGoodsAdapter orderGoodsAdapter, Ticket goods) {
        this.adapter = orderGoodsAdapter;
        this.goods = goods;
    }

    @Override
    public final void onClick(View v) {
        // at most 100 of one item
        if (goods.count < 100) {
            goods.count = goods.count + 1;
            // Both refreshes run only when the count actually changed; at 100 the click does
            // nothing.
            this.adapter.notifyDataSetChanged();
            this.adapter.activity.refreshTotals();
        }
    }
}
