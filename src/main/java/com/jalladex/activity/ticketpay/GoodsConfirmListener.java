/*
 * Click handler that closes the goods-choosing screen and hands its goodsList back to the caller
 * under the extra "GoodsList" with result code 21, using a slide-out transition.
 */
package com.jalladex.activity.ticketpay;

import android.content.Intent;
import android.view.View;

import com.jalladex.R;

final class GoodsConfirmListener
  implements View.OnClickListener
{
  final OrderChooseGoods goodsActivity;

  GoodsConfirmListener(OrderChooseGoods goods)
  {
    this.goodsActivity = goods;
  }

  @Override
  public final void onClick(View view)
  {
    Intent intent = new Intent();
    intent.putExtra("GoodsList", this.goodsActivity.goodsList);
    // The result has to be set before finish() so that the caller's onActivityResult receives code
    // 21 together with the list.
    this.goodsActivity.setResult(21, intent);
    this.goodsActivity.finish();
    this.goodsActivity.overridePendingTransition(R.anim.finish_activity_slide_in_left, R.anim.finish_activity_slide_out_right);
  }
}
