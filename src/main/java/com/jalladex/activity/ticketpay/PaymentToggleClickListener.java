/*
 * Switches the payment options view between cash and a discount tab. When payMode is above 0, it
 * clears the chosen goods and coupons, restores the card tile, selects cash, and resets the
 * discount helper's verify row and pay view. At 0 or below, the next tab depends on the cinema's
 * flags.
 */
package com.jalladex.activity.ticketpay;

import android.view.View;

import com.jalladex.utils.LogUtil;

final class PaymentToggleClickListener
  implements View.OnClickListener
{
  final PaymentOptionsView discountSelector;

  PaymentToggleClickListener(PaymentOptionsView selectorView)
  {
    this.discountSelector = selectorView;
  }

  @Override
  public final void onClick(View view)
  {
    LogUtil.logError("top show", "selectDiscountType=" + this.discountSelector.payMode);
    if (this.discountSelector.payMode > 0)
    {
      this.discountSelector.activity.selectedGoods.clear();
      this.discountSelector.deselectCoupons();
      this.discountSelector.restoreCardTile();
      this.discountSelector.selectCash();
      this.discountSelector.activity.discountHelper.showVerifyRow();
      this.discountSelector.activity.discountHelper.resetPayView();
    }
    else
    {
      LogUtil.logError("top show", "isOnlyCinemaCard_can_buy=" + this.discountSelector.activity.onlyCinemaCard);
      LogUtil.logError("top show", "cinema_allow_member=" + this.discountSelector.activity.cinemaAllowMember);
      // If only the cinema card can buy, this branch does nothing apart from logging.
      if (!this.discountSelector.activity.onlyCinemaCard)
      {
        // Cinemas that do not allow members open tab 2. Member cinemas that are already on tab 1
        // only refresh the card info, and any other tab switches to tab 0.
        if (!this.discountSelector.activity.cinemaAllowMember)
        {
          this.discountSelector.activity.discountHelper.show(2);
        }
        else
        {
          LogUtil.logError("top show", "selectDiscount=" + this.discountSelector.activity.discountHelper.currentTab);
          if (this.discountSelector.activity.discountHelper.currentTab == 1)
          {
            this.discountSelector.activity.discountHelper.refreshCardInfo();
          }
          else
          {
            this.discountSelector.activity.discountHelper.show(0);
          }
        }
      }
    }
  }
}
