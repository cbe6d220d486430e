/*
 * Closes the choose-goods screen; the transition override right after finish sets the
 * anim_from_t2b_slient and anim_from_t2b_down animation pair.
 */
package com.jalladex.activity.ticketpay;

import android.view.View;

import com.jalladex.R;

final class GoodsCloseClickListener implements View.OnClickListener {
  final OrderChooseGoods activity;

  GoodsCloseClickListener(OrderChooseGoods activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {
    activity.finish();
    activity.overridePendingTransition(R.anim.anim_from_t2b_slient, R.anim.anim_from_t2b_down);
  }
}
